// Plain stand-in for an obfuscated Facebook SDK feature-check callback (not rebuilt): only the members the project calls.
package com.facebook.appevents;

public class o_2 {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }
}
