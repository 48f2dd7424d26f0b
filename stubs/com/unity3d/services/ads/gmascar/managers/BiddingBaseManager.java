// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public static void a(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0, com.unity3d.services.ads.gmascar.models.BiddingSignals p1) {
    }

    public static void b(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0, String p1) {
    }

    public static void c(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0) {
    }
}
