// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Q3 {
    public static boolean a(com.inmobi.media.Q3 p0, android.view.View p1, android.view.MotionEvent p2) {
        return false;
    }

    public static boolean b(com.inmobi.media.Q3 p0, android.view.View p1, android.view.MotionEvent p2) {
        return false;
    }

    public static boolean c(com.inmobi.media.Q3 p0, android.view.View p1, android.view.MotionEvent p2) {
        return false;
    }

    public static boolean d(com.inmobi.media.Q3 p0, android.view.View p1, android.view.MotionEvent p2) {
        return false;
    }
}
