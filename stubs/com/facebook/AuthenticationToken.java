// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook;

public class AuthenticationToken {
    public AuthenticationToken(android.os.Parcel p0) {
    }
}
