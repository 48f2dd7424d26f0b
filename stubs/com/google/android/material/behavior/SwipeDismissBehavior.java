// Plain stand-in for Material Components' swipe-dismiss behaviour (obfuscated members; Material is not served as a jar): only the members the project calls.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    // Start alpha, end alpha and swipe direction.
    public float f;
    public float g;
    public int d;

    // Whether the view may be swiped away.
    public boolean r(View view) {
        return true;
    }
}
