// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.share.model;

public class ShareHashtag {
    public ShareHashtag(android.os.Parcel p0) {
    }
}
