// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class WebViewLoginMethodHandler extends LoginMethodHandler {
    public WebViewLoginMethodHandler(android.os.Parcel p0) {
    }
}
