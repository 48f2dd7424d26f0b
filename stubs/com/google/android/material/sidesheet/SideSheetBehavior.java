// Plain stand-in for Material Components' side sheet behaviour (obfuscated members; Material is not served as a jar): only the members the project calls.
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    // Inner margin, sheet width and outer margin.
    public int l;
    public int m;
    public int n;
}
