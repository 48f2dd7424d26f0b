package pangle;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

/**
 * A Pangle app-open ad and the callback that its events go to.
 */
public class AppOpenAdHolder {
    public MediationAppOpenAdCallback adCallback;
}
