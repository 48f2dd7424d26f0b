// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(Integer p0, String p1) {
    }
}
