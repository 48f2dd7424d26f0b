// Plain stand-in for the InMobi adapter of Google Mobile Ads mediation (an ad service, not rebuilt): only the members the project calls.
package com.google.ads.mediation.inmobi;

public class InMobiMediationAdapter {
    public static final String TAG = "InMobiMediationAdapter";
}
