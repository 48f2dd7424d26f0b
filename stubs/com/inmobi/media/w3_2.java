// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class w3_2 {
    public static boolean a(com.inmobi.media.w3_2 p0) {
        // Lets the draw pass go on.
        return true;
    }
}
