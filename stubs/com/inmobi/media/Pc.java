// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class Pc {
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface p0, org.json.JSONObject p1, Error p2) {
    }
}
