/*
 * Adapts a Q3 target into a View.OnTouchListener. The onTouch method forwards the view and event
 * to one of four Q3 static methods chosen by mode and returns that method's boolean, which Android
 * reads as whether the touch was consumed.
 */
package app.runnables;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Q3;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Q3 target;

    public ViewTouchListener(Q3 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        Q3 target = this.target;
        // Modes 0, 1 and 2 map to a, c and b; 3 and any other value, including negatives, go to d.
        switch (mode) {
            case 0:
                return Q3.a(target, view, motionEvent);
            case 1:
                return Q3.c(target, view, motionEvent);
            case 2:
                return Q3.b(target, view, motionEvent);
            default:
                return Q3.d(target, view, motionEvent);
        }
    }
}
