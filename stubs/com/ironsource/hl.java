// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class hl {
    public static void q(android.app.Activity p0, com.ironsource.hl p1, String p2) {
    }

    public static void i(com.ironsource.hl p0, com.unity3d.mediation.LevelPlayAdError p1, com.unity3d.mediation.LevelPlayAdInfo p2) {
    }
}
