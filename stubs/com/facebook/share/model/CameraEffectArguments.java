// Plain stand-in for the Facebook SDK's camera effect arguments (not rebuilt): only the members the project calls.
package com.facebook.share.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import sharing.CameraEffectBundleBuilder;

public class CameraEffectArguments implements Parcelable {
    // The arguments.
    public final Bundle a;

    public CameraEffectArguments(Parcel parcel) {
        a = parcel.readBundle(getClass().getClassLoader());
    }

    public CameraEffectArguments(CameraEffectBundleBuilder builder) {
        a = builder.params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(a);
    }
}
