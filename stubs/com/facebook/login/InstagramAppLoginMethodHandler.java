// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class InstagramAppLoginMethodHandler extends LoginMethodHandler {
    public InstagramAppLoginMethodHandler(android.os.Parcel p0) {
    }
}
