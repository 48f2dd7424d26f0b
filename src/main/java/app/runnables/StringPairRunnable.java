/*
 * Defers one of four X5 static calls that take two strings, chosen by opcode: 0 goes to a, 1 to c,
 * 2 to d, and anything else to b.
 */
package app.runnables;

import com.inmobi.media.X5;

public final class StringPairRunnable implements Runnable {
    public final int opcode;
    public final X5 handler;
    public final String first;
    public final String second;

    public StringPairRunnable(X5 handler, String first, String second, int opcode) {
        this.opcode = opcode;
        this.handler = handler;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        X5 handler = this.handler;
        String second = this.second;
        String first = this.first;
        switch (opcode) {
            case 0:
                X5.a(handler, first, second);
                return;
            case 1:
                X5.c(handler, first, second);
                return;
            case 2:
                X5.d(handler, first, second);
                return;
            // Opcode 3 and any out-of-range value reach X5.b, so the opcode order does not follow
            // the method-name order.
            default:
                X5.b(handler, first, second);
                return;
        }
    }
}
