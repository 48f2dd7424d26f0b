// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class ic_2 {
    public static void c(String p0, java.util.Map p1, com.inmobi.media.mc_2 p2) {
    }
}
