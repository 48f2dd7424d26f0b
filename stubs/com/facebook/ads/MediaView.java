// Plain stand-in for the Audience Network media view (an ad service, not rebuilt).
package com.facebook.ads;

public class MediaView {
}
