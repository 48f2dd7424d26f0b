/*
 * Delivers an InMobiAdRequestStatus to an Mc at a later time: opcode 0 calls Mc.b and any other
 * opcode calls Mc.a.
 */
package app.runnables;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Mc;

public final class McStatusRunnable implements Runnable {
    public final int opcode;
    public final Mc target;
    public final InMobiAdRequestStatus status;

    public McStatusRunnable(Mc target, InMobiAdRequestStatus status, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        InMobiAdRequestStatus status = this.status;
        Mc target = this.target;
        switch (opcode) {
            case 0:
                Mc.b(target, status);
                return;
            // Unlike MapTaskRunnable, opcode 0 maps to b here and the default maps to a, so the
            // same opcode number means different methods across these classes.
            default:
                Mc.a(target, status);
                return;
        }
    }
}
