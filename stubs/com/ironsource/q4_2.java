// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class q4_2 {

    public static class d_2 {
    }

    public static class c {
        public static void b(com.ironsource.q4_2 p0, String p1, com.ironsource.q4_2.d_2 p2) {
        }
    }
}
