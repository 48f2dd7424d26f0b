// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource.mediationsdk;

import com.ironsource.l6_2;

public class p_2 {
    public interface c_2 {
        l6_2 a(boolean flag);
    }
}
