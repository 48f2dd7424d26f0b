// Plain stand-in for the InMobi SDK's interstitial ad (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.ads;

import java.util.Map;

public class InMobiInterstitial {
    public void load() {
    }

    public void load(byte[] response) {
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void setKeywords(String keywords) {
    }
}
