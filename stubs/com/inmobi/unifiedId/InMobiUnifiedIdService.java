// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(com.inmobi.unifiedId.InMobiUserDataModel p0) {
    }

    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface p0) {
    }
}
