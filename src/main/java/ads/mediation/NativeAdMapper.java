package ads.mediation;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

/**
 * Maps a native ad for the Google Mobile Ads SDK and keeps the callbacks that its load reports to.
 */
public class NativeAdMapper extends UnifiedNativeAdMapper {
    public MediationAdLoadCallback loadCallback;
    public final NativeAdEvents eventListener = new NativeAdEvents();
}
