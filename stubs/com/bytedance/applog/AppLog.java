// Plain stand-in for the AppLog SDK's entry class (an analytics SDK, not rebuilt): only the members the project calls.
package com.bytedance.applog;

public class AppLog {
    // The SDK's global instance, null until the SDK is set up.
    public static IAppLogInstance a;
}
