// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class KatanaProxyLoginMethodHandler extends LoginMethodHandler {
    public KatanaProxyLoginMethodHandler(android.os.Parcel p0) {
    }
}
