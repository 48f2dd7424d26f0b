/*
 * Carries a boolean and a string to X5 at a later time: opcode 0 calls X5.a and any other opcode
 * calls X5.b, both with handler, flag and text in that order.
 */
package app.runnables;

import com.inmobi.media.X5;

/**
 * These a and b calls take a boolean second argument, so they are separate from the two-string a
 * and b used by StringPairRunnable.
 */
public final class X5FlagRunnable implements Runnable {
    public final int opcode;
    public final X5 handler;
    public final boolean flag;
    public final String text;

    public X5FlagRunnable(X5 handler, boolean flag, String text, int opcode) {
        this.opcode = opcode;
        this.handler = handler;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        X5 handler = this.handler;
        String text = this.text;
        boolean flag = this.flag;
        switch (opcode) {
            case 0:
                X5.a(handler, flag, text);
                return;
            default:
                X5.b(handler, flag, text);
                return;
        }
    }
}
