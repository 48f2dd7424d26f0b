package pangle;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

/**
 * A Pangle interstitial ad and the callback that its events go to.
 */
public class InterstitialAdHolder {
    public MediationInterstitialAdCallback adCallback;
}
