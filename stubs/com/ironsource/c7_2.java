// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class c7_2 {
    public static void b(com.ironsource.c7_2 p0, com.ironsource.sj p1, com.ironsource.wg p2) {
    }
}
