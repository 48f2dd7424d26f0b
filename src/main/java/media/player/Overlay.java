/*
 * View component that can be shown, hidden, given a drawable and bound to an owner along with a
 * weak reference.
 */
package media.player;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface Overlay extends ui.ViewComponent {
    void show();
    View getView();
    void hide();
    void setVisible(boolean p1);
    void setDrawable(Drawable p1);
    void setOwner(Object p1, WeakReference p2, boolean p3);
}
