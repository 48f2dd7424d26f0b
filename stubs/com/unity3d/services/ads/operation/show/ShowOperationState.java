// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void b(com.unity3d.services.ads.operation.show.ShowOperationState p0, String p1) {
    }

    public static void d(com.unity3d.services.ads.operation.show.ShowOperationState p0, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState p1) {
    }

    public static void a(com.unity3d.services.ads.operation.show.ShowOperationState p0) {
    }
}
