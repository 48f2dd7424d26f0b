// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.mediakit.net;

public class AVMDLDNSParser {
    /** The log message of a custom HTTP DNS parse. */
    public static String c(AVMDLCustomHTTPDNSParser parser) {
        return "custom http dns parse, host: " + parser.host;
    }
}
