// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.share.model;

public class GameRequestContent {
    public GameRequestContent(android.os.Parcel p0) {
    }
}
