// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook.login;

public class DeviceAuthMethodHandler extends LoginMethodHandler {
    public DeviceAuthMethodHandler(android.os.Parcel p0) {
    }
}
