// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.share.model;

public class ShareCameraEffectContent {
    public ShareCameraEffectContent(android.os.Parcel p0) {
    }

    public String g;

    public CameraEffectArguments h;

    public CameraEffectTextures i;
}
