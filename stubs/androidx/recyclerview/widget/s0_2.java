// Plain stand-in for the minified androidx.recyclerview LayoutParams: margins and the decor insets (b).
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class s0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public s0_2(int width, int height) {
        super(width, height);
    }
}
