// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class el {
    public static void q(com.unity3d.mediation.LevelPlayAdInfo p0, com.unity3d.mediation.LevelPlayAdError p1, com.ironsource.el p2) {
    }
}
