// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.share.model;

public class AppGroupCreationContent {
    public AppGroupCreationContent(android.os.Parcel p0) {
    }
}
