// Plain stand-in for the Facebook SDK's feature manager (not rebuilt): only the members the project calls.
package com.facebook.internal;

import com.facebook.appevents.o_2;

public class FeatureManager {
    // The features the project checks.
    public enum Feature {
        CodelessEvents
    }

    // Checks the feature and reports to the callback; the stand-in has no features to report.
    public static void checkFeature(Feature feature, o_2 callback) {
    }
}
