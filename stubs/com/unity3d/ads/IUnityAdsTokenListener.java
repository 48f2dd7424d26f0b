// Plain stand-in for the Unity Ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
}
