package util;

import android.os.Bundle;

/**
 * Makes a Bundle read from a parcel ready to read its values with this app's classes.
 */
public final class BundleClassLoader {
    public static Bundle ensureClassLoader(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(BundleClassLoader.class.getClassLoader());
        }
        return bundle;
    }
}
