/*
 * Wraps a g6 target so it can be scheduled as a Runnable, and run calls g6.b for mode 0 and g6.a
 * for any other mode.
 */
package app.runnables;

import com.inmobi.media.g6;

public final class TargetRunnable implements Runnable {
    public final int mode;
    public final g6 target;

    public TargetRunnable(g6 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        g6 target = this.target;
        switch (mode) {
            case 0:
                g6.b(target);
                return;
            default:
                g6.a(target);
                return;
        }
    }
}
