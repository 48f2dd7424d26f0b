package util;

import android.os.Bundle;

/**
 * Makes a Bundle read from a parcel ready to read its values with this app's classes.
 */
public final class AppLogger {
    public static Bundle unwrap(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(AppLogger.class.getClassLoader());
        }
        return bundle;
    }
}
