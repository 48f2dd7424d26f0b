// Plain stand-in for the Google Mobile Ads SDK's mediation native ad callback (an ad service, not rebuilt): only the members the project calls.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
    default void onVideoComplete() {
    }
}
