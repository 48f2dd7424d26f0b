// Plain stand-in for androidx.recyclerview's RecyclerView.LayoutParams: margins and the decor insets.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class RecyclerView {
    private RecyclerView() {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public final Rect mDecorInsets = new Rect();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
