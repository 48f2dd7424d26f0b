// Plain stand-in for the Play Install Referrer client (no Play Store on this machine): a run gives the
// referrer with setReferrer; without one the service answers FEATURE_NOT_SUPPORTED (2). The answer
// comes on the caller's thread.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Bundle;

public class InstallReferrerClient {
    private static volatile String referrer;
    private static volatile int responseCode = 2;
    private boolean connected;

    /** A run's referrer: the next connections answer OK (0) with it; null takes it back. */
    public static void setReferrer(String value) {
        referrer = value;
        responseCode = value == null ? 2 : 0;
    }

    /** A run's answer code for the next connections (0 OK, 1 unavailable, 2 not supported). */
    public static void setResponseCode(int code) {
        responseCode = code;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = responseCode == 0;
        listener.onInstallReferrerSetupFinished(responseCode);
    }

    public void endConnection() {
        connected = false;
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", referrer);
        return new ReferrerDetails(bundle);
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
