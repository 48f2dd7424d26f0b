/* Plain stand-in for androidx.fragment (an AAR, not served as a jar): only the members the app calls. */
package androidx.fragment.app;

import android.view.View;
import java.util.ArrayList;

/** Transition helper: a(visibility, views) sets each view's visibility. */
public final class i1_2 {
    private i1_2() {
    }

    public static void a(int visibility, ArrayList<View> views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
