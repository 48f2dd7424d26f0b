// Plain stand-in for the Pangle ads SDK's interstitial ad listener (an ad service, not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
