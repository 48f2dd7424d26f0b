// Plain stand-in for Google Play services (not rebuilt): only the members the project calls.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }
}
