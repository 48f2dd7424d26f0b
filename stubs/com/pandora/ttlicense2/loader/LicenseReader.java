// Plain stand-in for the video engine SDK's licence loader (not rebuilt): only the members the project calls.
package com.pandora.ttlicense2.loader;

public class LicenseReader {
    public static void c(com.pandora.ttlicense2.loader.LicenseReader.Callback p0, com.pandora.ttlicense2.loader.LicenseReader.Request p1) {
    }

    public interface Callback {
    }

    public static class Request {
    }
}
