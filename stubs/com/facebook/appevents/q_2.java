// Plain stand-in for an obfuscated class of the Facebook SDK package into which the app's build merged ad-adapter helpers: only the members the project calls.
package com.facebook.appevents;

import com.google.android.gms.ads.AdError;

public class q_2 {
    // The Pangle adapter's error.
    public static AdError j(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.pangle");
    }
}
