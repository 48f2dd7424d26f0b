// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class qa_2 {
    public static void a(kotlin.jvm.functions.Function1 p0, com.inmobi.media.pa_2 p1) {
    }
}
