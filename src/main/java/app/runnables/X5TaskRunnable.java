/*
 * Runs a no-argument X5 action from a queue: opcode 0 calls X5.a, 1 calls X5.b, and 2 or any other
 * value calls X5.c, each with the same stored handler.
 */
package app.runnables;

import com.inmobi.media.X5;

public final class X5TaskRunnable implements Runnable {
    public final int opcode;
    public final X5 handler;

    public X5TaskRunnable(X5 handler, int opcode) {
        this.opcode = opcode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        X5 handler = this.handler;
        switch (opcode) {
            case 0:
                X5.a(handler);
                return;
            case 1:
                X5.b(handler);
                return;
            default:
                X5.c(handler);
                return;
        }
    }
}
