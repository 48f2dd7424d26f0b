/*
 * Routes each frame of a ValueAnimator to one of three handlers, chosen by the opcode fixed at
 * construction. The payload is cast according to the opcode. It must be an I7 for opcodes 0 and 1
 * and a ParentInvalidator for any other opcode. A non-null payload of the wrong type throws
 * ClassCastException on the first update.
 */
package app.runnables;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.I7;
import com.inmobi.media.Z0;

import animation.ParentInvalidator;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final Object payload;
    public final View view;

    public AnimatorUpdateHandler(View view, int opcode, Object payload) {
        this.opcode = opcode;
        this.payload = payload;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int opcode = this.opcode;
        View view = this.view;
        Object payload = this.payload;
        switch (opcode) {
            case 0:
                Z0.a((I7) payload, view, valueAnimator);
                return;
            case 1:
                Z0.b((I7) payload, view, valueAnimator);
                return;
            // Goes from the payload to its owner, then to that owner's e view, then to the parent
            // of e, and requests a redraw of that parent on every animation frame.
            default:
                ((View) ((androidx.appcompat.app.w0_2) ((ParentInvalidator) payload).owner).e.getParent()).invalidate();
                return;
        }
    }
}
