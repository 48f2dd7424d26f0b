// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal;

public class v1_2 {
    public static void a(kotlin.Lazy p0) {
    }
}
