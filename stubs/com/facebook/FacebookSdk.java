// Plain stand-in for the Facebook SDK's entry class: only the members the project calls.
package com.facebook;

import android.content.Context;

/**
 * Only stores the context and flags; the real SDK also starts its setup work.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    private static boolean autoInitEnabled;
    private static boolean fullyInitialized;

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) throw new IllegalStateException("The SDK has not been initialized");
        return applicationContext;
    }
}
