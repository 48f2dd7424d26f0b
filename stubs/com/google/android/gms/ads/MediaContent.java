/* Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members the app calls. */
package com.google.android.gms.ads;

public interface MediaContent {
}
