/*
 * Runs L8.b on the stored target when the opcode is 0 and L8.a for every other opcode, so one
 * class covers two deferred actions on the same L8.
 */
package app.runnables;

import com.inmobi.media.L8;

public final class L8Runnable implements Runnable {
    public final int opcode;
    public final L8 target;

    public L8Runnable(L8 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        L8 target = this.target;
        switch (opcode) {
            case 0:
                L8.b(target);
                return;
            default:
                L8.a(target);
                return;
        }
    }
}
