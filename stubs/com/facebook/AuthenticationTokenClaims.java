// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook;

public class AuthenticationTokenClaims {
    public AuthenticationTokenClaims(android.os.Parcel p0) {
    }
}
