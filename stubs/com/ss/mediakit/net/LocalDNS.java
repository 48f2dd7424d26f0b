// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.mediakit.net;

public class LocalDNS {
    public String host;

    /** The log message of a local DNS parse. */
    public static String b(LocalDNS dns) {
        return "local dns parse, host: " + dns.host;
    }
}
