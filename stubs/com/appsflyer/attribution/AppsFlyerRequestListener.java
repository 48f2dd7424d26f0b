// Plain stand-in for the AppsFlyer SDK's start-result listener: only the members the project calls.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String errorDesc);
}
