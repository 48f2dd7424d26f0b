package ads.mediation;

import android.net.Uri;

/**
 * A loaded native ad: the icon's source and the mapper that hands it to the ad load callback.
 */
public class NativeAdData extends NativeAdBase {
    public Uri iconSource;
    public NativeAdMapper adMapper;
}
