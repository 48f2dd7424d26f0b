/*
 * Forwards onPreDraw to w3_2.a for opcode 0, and to the Vungle z0_2.a (not the InMobi one) for any
 * other opcode, returning its boolean unchanged. Under the ViewTreeObserver contract, returning
 * false cancels the current drawing pass.
 */
package app.runnables;

import android.view.ViewTreeObserver;

import com.inmobi.media.w3_2;
import com.vungle.ads.internal.z0_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int opcode;
    public final Object payload;

    public PreDrawListener(Object payload, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final boolean onPreDraw() {
        int opcode = this.opcode;
        Object payload = this.payload;
        switch (opcode) {
            case 0:
                return w3_2.a((w3_2) payload);
            default:
                return z0_2.a((z0_2) payload);
        }
    }
}
