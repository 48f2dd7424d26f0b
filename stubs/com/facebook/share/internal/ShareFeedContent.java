// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.share.internal;

public class ShareFeedContent {
    public ShareFeedContent(android.os.Parcel p0) {
    }
}
