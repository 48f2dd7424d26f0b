// Plain stand-in for the Facebook SDK's login client (not rebuilt): only the members the project calls.
package com.facebook.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class LoginClient {
    // The handlers, the current one's index, the pending request and the logging extras.
    public LoginMethodHandler[] a_4;
    public int b;
    public Request g;
    public Map<String, String> h;
    public Map<String, String> i;

    public static class Request implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
