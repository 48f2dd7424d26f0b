// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource.sdk.controller;

public class v_2 {
    public static void i(com.ironsource.sdk.controller.v_2 p0, String p1) {
    }

    public static class r_2 {
        public static void a(com.ironsource.sdk.controller.v_2.r_2 p0, String p1) {
        }
    }
}
