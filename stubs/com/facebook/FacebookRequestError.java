// Plain stand-in for the Facebook SDK (not rebuilt): only the members the project calls.
package com.facebook;

public class FacebookRequestError {
    public FacebookRequestError(int p0, int p1, int p2, String p3, String p4, String p5, String p6, org.json.JSONObject p7, org.json.JSONObject p8, boolean p9) {
    }
}
