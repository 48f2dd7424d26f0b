// Plain stand-in for the Pangle adapter of Google Mobile Ads mediation (an ad service, not rebuilt): only the members the project calls.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static final String TAG = "PangleMediationAdapter";
}
