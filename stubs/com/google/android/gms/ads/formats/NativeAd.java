// Plain stand-in for the Google Mobile Ads SDK's older native ad API (an ad service, not rebuilt): only the members the project calls.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
    public abstract static class Image {
    }
}
