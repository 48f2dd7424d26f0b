/*
 * Single method that attaches an Overlay to a given View.
 */
package media.player;

import android.view.View;

public interface ViewAttacher {
    void attach(Overlay p1, View view);
}
