// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public interface d0_2 {
    a0_2 a(b0_2 request, h0_2 options);
}
