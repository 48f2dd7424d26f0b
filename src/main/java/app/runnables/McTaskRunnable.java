/*
 * Schedules a no-argument static action on an Mc: opcode 0 runs Mc.b, opcode 1 runs Mc.a, and 2 or
 * any other value runs Mc.c.
 */
package app.runnables;

import com.inmobi.media.Mc;

public final class McTaskRunnable implements Runnable {
    public final int opcode;
    public final Mc target;

    public McTaskRunnable(Mc target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Mc target = this.target;
        switch (opcode) {
            case 0:
                Mc.b(target);
                return;
            case 1:
                Mc.a(target);
                return;
            default:
                Mc.c(target);
                return;
        }
    }
}
