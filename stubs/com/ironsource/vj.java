// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class vj {
    public static void d(com.unity3d.ironsourceads.InitRequest p0, android.content.Context p1, com.unity3d.ironsourceads.InitListener p2) {
    }
}
