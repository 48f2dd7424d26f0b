// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class X5 {
    public static void a(com.inmobi.media.X5 p0, String p1, String p2) {
    }

    public static void b(com.inmobi.media.X5 p0, String p1, String p2) {
    }

    public static void c(com.inmobi.media.X5 p0, String p1, String p2) {
    }

    public static void d(com.inmobi.media.X5 p0, String p1, String p2) {
    }

    public static void a(com.inmobi.media.X5 p0, boolean p1, String p2) {
    }

    public static void b(com.inmobi.media.X5 p0, boolean p1, String p2) {
    }

    public static void a(com.inmobi.media.X5 p0) {
    }

    public static void b(com.inmobi.media.X5 p0) {
    }

    public static void c(com.inmobi.media.X5 p0) {
    }
}
