// Plain stand-in for the InMobi SDK's native ad (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.ads;

import java.util.Map;

public class InMobiNative {
    public void load() {
    }

    public void load(byte[] response) {
    }

    public void setExtras(Map<String, String> extras) {
    }

    public void setKeywords(String keywords) {
    }
}
