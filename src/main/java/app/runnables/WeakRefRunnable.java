/*
 * Holds a WeakReference rather than the object itself, so scheduling this task does not keep the
 * referent alive. Opcode 0 hands the reference to d8_2.b and any other opcode to d8_2.a, and both
 * receive the reference, not its referent.
 */
package app.runnables;

import com.inmobi.media.d8_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final int opcode;
    public final WeakReference ref;

    public WeakRefRunnable(int opcode, WeakReference ref) {
        this.opcode = opcode;
        this.ref = ref;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        WeakReference ref = this.ref;
        switch (opcode) {
            case 0:
                d8_2.b(ref);
                return;
            default:
                d8_2.a(ref);
                return;
        }
    }
}
