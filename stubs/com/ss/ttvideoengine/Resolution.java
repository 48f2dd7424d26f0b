// Plain stand-in for the video engine SDK (a renderer, not rebuilt): only the members the project calls.
package com.ss.ttvideoengine;

public enum Resolution {
    Standard, High, SuperHigh, ExtremelyHigh, FourK, Auto, Undefine, L_Standard, H_High, HDR, TwoK,
    ExtremelyHigh_50F, TwoK_50F, FourK_50F, ExtremelyHigh_60F, TwoK_60F, FourK_60F,
    ExtremelyHigh_120F, TwoK_120F, FourK_120F, L_Standard_HDR, Standard_HDR, High_HDR, H_High_HDR,
    SuperHigh_HDR, ExtremelyHigh_HDR, TwoK_HDR, FourK_HDR;

    /** The engine's own index of the resolution. */
    public int getIndex() {
        return ordinal();
    }

    /** The resolution's name in the given form; the stand-in has one form. */
    public String toString(int form) {
        return name();
    }
}
