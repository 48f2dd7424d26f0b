// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class vl {
    public static void d(android.content.Context p0, com.unity3d.mediation.LevelPlayInitRequest p1, com.unity3d.mediation.LevelPlayInitListener p2) {
    }
}
