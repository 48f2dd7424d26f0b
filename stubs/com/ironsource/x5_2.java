// Plain stand-in for the ironSource ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.ironsource;

public class x5_2 {
    public static void I(com.ironsource.x5_2 p0, android.view.View p1, android.widget.FrameLayout.LayoutParams p2) {
    }
}
