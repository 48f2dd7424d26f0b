// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Mc {
    public static void a(com.inmobi.media.Mc p0, java.util.Map p1) {
    }

    public static void b(com.inmobi.media.Mc p0, java.util.Map p1) {
    }

    public static void a(com.inmobi.media.Mc p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }

    public static void b(com.inmobi.media.Mc p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }

    public static void a(com.inmobi.media.Mc p0) {
    }

    public static void b(com.inmobi.media.Mc p0) {
    }

    public static void c(com.inmobi.media.Mc p0) {
    }

    public static void a(com.inmobi.media.Q0 p0, com.inmobi.media.Mc p1, com.inmobi.ads.InMobiAdRequestStatus p2) {
    }
}
