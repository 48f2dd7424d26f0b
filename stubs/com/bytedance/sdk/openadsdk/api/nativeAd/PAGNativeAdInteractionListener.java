// Plain stand-in for the Pangle ads SDK's native ad listener (an ad service, not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
