// Plain stand-in for the Flutter engine (a host program, not rebuilt): only the members the project calls.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public static void c(io.flutter.plugin.platform.PlatformViewsController p0) {
    }
}
