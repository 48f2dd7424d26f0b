/* Plain stand-in for AppsFlyer SDK internals (an attribution SDK, not rebuilt): only the members the app calls. */
package com.appsflyer.internal;

public class AFa1eSDK {
    public static void d(AFc1xSDK target) {
    }
}
