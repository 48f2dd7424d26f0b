// Plain stand-in for the Google Mobile Ads SDK's native ad mapper base (an ad service, not rebuilt): only the members the project calls.
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper {
    private com.google.android.gms.ads.formats.NativeAd.Image icon;
    private java.util.List<com.google.android.gms.ads.formats.NativeAd.Image> images;

    public final void setIcon(com.google.android.gms.ads.formats.NativeAd.Image icon) {
        this.icon = icon;
    }

    public final com.google.android.gms.ads.formats.NativeAd.Image getIcon() {
        return icon;
    }

    public final void setImages(java.util.List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
        this.images = images;
    }

    public final java.util.List<com.google.android.gms.ads.formats.NativeAd.Image> getImages() {
        return images;
    }
}
