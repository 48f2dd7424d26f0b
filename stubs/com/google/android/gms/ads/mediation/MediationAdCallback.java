// Plain stand-in for the Google Mobile Ads SDK's mediation ad event callback (an ad service, not rebuilt): only the members the project calls.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdImpression();

    void reportAdClicked();
}
