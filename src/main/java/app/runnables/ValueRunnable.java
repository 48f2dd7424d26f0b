/*
 * Packages a Q0 target and a Ya value for later execution. The run method forwards both to Q0.b
 * when mode is 0 and to Q0.c for every other mode, using the fields fixed at construction.
 */
package app.runnables;

import com.inmobi.media.Q0;
import com.inmobi.media.Ya;

public final class ValueRunnable implements Runnable {
    public final int mode;
    public final Ya value;
    public final Q0 target;

    public ValueRunnable(Q0 target, Ya value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Ya value = this.value;
        Q0 target = this.target;
        switch (mode) {
            case 0:
                Q0.b(target, value);
                return;
            default:
                Q0.c(target, value);
                return;
        }
    }
}
