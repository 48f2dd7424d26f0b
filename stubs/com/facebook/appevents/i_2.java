/* Plain stand-in for Facebook SDK app-events internals (not rebuilt): only the members the app calls. */
package com.facebook.appevents;

/** AppEventQueue: d flushes the queued app events for a reason. */
public final class i_2 {
    private i_2() {
    }

    public static void d(r_2 reason) {
    }
}
