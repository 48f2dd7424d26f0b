// Plain stand-in for the minified Google Mobile Ads Facebook-mediation native ad: only the members the project calls.
package n7;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class NativeAdMapper {
    public MediationNativeAdCallback videoCallback;
}
