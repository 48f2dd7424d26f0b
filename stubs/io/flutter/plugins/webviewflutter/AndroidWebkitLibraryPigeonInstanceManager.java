// Plain stand-in for the Flutter engine (a host program, not rebuilt): only the members the project calls.
package io.flutter.plugins.webviewflutter;

public class AndroidWebkitLibraryPigeonInstanceManager {
    public static void a(io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager p0) {
    }
}
