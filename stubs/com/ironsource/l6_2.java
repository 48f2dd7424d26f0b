// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class l6_2 {
    /** Answers an ad request with these options. */
    public static a0_2 m(l6_2 owner, b0_2 request, h0_2 options) {
        return new a0_2();
    }
}
