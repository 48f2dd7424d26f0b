package pangle;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * A Pangle native ad and the callback that its events go to.
 */
public class NativeAdHolder {
    public MediationNativeAdCallback adCallback;
}
