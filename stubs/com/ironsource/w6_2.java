// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class w6_2 {

    public static class a {
        public static void b(com.ironsource.w6_2 p0, android.view.View p1, android.view.View p2) {
        }
    }
}
