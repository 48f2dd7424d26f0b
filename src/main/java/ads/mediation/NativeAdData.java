package ads.mediation;

import android.net.Uri;

/**
 * A loaded native ad: the icon's source and the mapper that hands it to the ad load callback.
 */
public class NativeAdData extends CustomTemplateAdFactory {
    public Uri iconSource;
    public PushManager pushManager;
}
