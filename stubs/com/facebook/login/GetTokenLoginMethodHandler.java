// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class GetTokenLoginMethodHandler extends LoginMethodHandler {
    public GetTokenLoginMethodHandler(android.os.Parcel p0) {
    }
}
