// Plain stand-in for the Google Mobile Ads SDK's mediation load callback (an ad service, not rebuilt): only the members the project calls.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<AdT, CallbackT> {
    CallbackT onSuccess(AdT ad);

    void onFailure(com.google.android.gms.ads.AdError error);
}
