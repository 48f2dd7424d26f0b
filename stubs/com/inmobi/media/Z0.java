// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Z0 {
    public static void a(com.inmobi.media.I7 p0, android.view.View p1, android.animation.ValueAnimator p2) {
    }

    public static void b(com.inmobi.media.I7 p0, android.view.View p1, android.animation.ValueAnimator p2) {
    }
}
