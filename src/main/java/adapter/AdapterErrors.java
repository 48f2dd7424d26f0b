package adapter;

import com.google.android.gms.ads.AdError;

/**
 * Builds the errors that the InMobi mediation adapter reports.
 */
public final class AdapterErrors {
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.inmobi";

    public static AdError createAdError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
