// Plain stand-in for the obfuscated Unity Ads SCAR adapter base class: only the members the project calls.
package com.unity3d.scar.adapter.common;

public abstract class h_2 {
    public final c_2 options;
    // The loader that a subclass builds.
    public Object a;

    public h_2(c_2 options) {
        this.options = options;
    }
}
