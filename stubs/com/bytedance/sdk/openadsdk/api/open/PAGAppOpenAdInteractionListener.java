// Plain stand-in for the Pangle ads SDK's app-open ad listener (an ad service, not rebuilt): only the members the project calls.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
