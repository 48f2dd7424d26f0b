// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class o2_2 {
    public static void a(com.inmobi.media.i2_2 p0, com.inmobi.media.o2_2 p1, android.os.Handler p2) {
    }
}
