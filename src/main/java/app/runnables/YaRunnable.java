/*
 * Schedules one of three static calls on a Ya: opcode 0 runs Ya.c, 1 runs Ya.a, and any other
 * value runs Ya.b, so the opcode order does not match the method-name order.
 */
package app.runnables;

import com.inmobi.media.Ya;

public final class YaRunnable implements Runnable {
    public final int opcode;
    public final Ya target;

    public YaRunnable(Ya target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Ya target = this.target;
        switch (opcode) {
            case 0:
                Ya.c(target);
                return;
            case 1:
                Ya.a(target);
                return;
            default:
                Ya.b(target);
                return;
        }
    }
}
