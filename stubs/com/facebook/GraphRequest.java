// Plain stand-in for the Facebook SDK's Graph API request (not rebuilt): only the members the project calls.
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

public class GraphRequest {
    public static class ParcelableResourceWithMimeType<T extends Parcelable> {
        public final String mimeType;
        public final T resource;

        public ParcelableResourceWithMimeType(Parcel parcel) {
            mimeType = parcel.readString();
            resource = parcel.readParcelable(getClass().getClassLoader());
        }
    }
}
