package ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * Holds the callback that a successful load returns, to which later ad events go.
 */
public class NativeAdEvents {
    public MediationNativeAdCallback adCallback;
}
