// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.mediakit.net;

public class HTTPDNSHosts {
    public String hosts;

    /** The log message of a failed HTTP DNS request. */
    public static String a(Error error) {
        return "http dns failed, code: " + error.code;
    }

    /** The log message of the HTTP DNS hosts in use. */
    public static String b(HTTPDNSHosts dnsHosts) {
        return "http dns hosts: " + dnsHosts.hosts;
    }
}
