package pangle;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

/**
 * A Pangle rewarded ad and the callback that its events go to.
 */
public class RewardedAdHolder {
    public MediationRewardedAdCallback adCallback;
}
