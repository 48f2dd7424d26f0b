// Plain stand-in for the Facebook SDK's obfuscated feature manager (not rebuilt): only the members the project calls.
package com.facebook.internal;

import com.facebook.appevents.o_2;

public class y_2 {
    // Checks the feature and reports to the callback; the stand-in has no features to report.
    public static void a(o_2 callback, v_2 feature) {
    }
}
