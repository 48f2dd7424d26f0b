// Plain stand-in for the AppLog SDK's instance interface (an analytics SDK, not rebuilt): only the members the project calls.
package com.bytedance.applog;

public interface IAppLogInstance {
}
