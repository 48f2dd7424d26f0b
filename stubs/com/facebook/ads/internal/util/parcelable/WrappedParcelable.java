// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.ads.internal.util.parcelable;

public class WrappedParcelable {
    public WrappedParcelable(android.os.Parcel p0) {
    }
}
