// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.util;

public class z_2 {
    public static void a(kotlin.jvm.functions.Function0 p0) {
    }

    public static void b(kotlin.jvm.functions.Function0 p0) {
    }
}
