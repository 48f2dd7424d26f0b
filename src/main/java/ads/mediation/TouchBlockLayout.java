/*
 * Layout that intercepts every touch before its children see it and then declines it in
 * onTouchEvent, so no touch is handled inside it.
 */
package ads.mediation;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class TouchBlockLayout extends RelativeLayout {
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public TouchBlockLayout(Context context) {
        super(context);
    }
}
