// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class v5_2 {
    public static l6_2 b(v5_2 owner, boolean flag) {
        return new l6_2();
    }
}
