// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class CustomTabLoginMethodHandler extends LoginMethodHandler {
    public CustomTabLoginMethodHandler(android.os.Parcel p0) {
    }
}
