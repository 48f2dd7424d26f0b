// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(com.inmobi.sdk.SdkInitializationListener p0, String p1) {
    }
}
