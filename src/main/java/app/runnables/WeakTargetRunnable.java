/*
 * Defers a call that takes a Q0 target and a WeakReference, and run passes both to O0.b for mode 0
 * and to O0.a otherwise. The runnable holds the target through an ordinary strong field but keeps
 * only the WeakReference for the other object, so that object can still be collected before run
 * executes.
 */
package app.runnables;

import com.inmobi.media.O0;
import com.inmobi.media.Q0;

import java.lang.ref.WeakReference;

public final class WeakTargetRunnable implements Runnable {
    public final int mode;
    public final WeakReference ref;
    public final Q0 target;

    public WeakTargetRunnable(Q0 target, WeakReference ref, int mode) {
        this.mode = mode;
        this.target = target;
        this.ref = ref;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        WeakReference weakReference = this.ref;
        Q0 target = this.target;
        switch (mode) {
            case 0:
                O0.b(target, weakReference);
                return;
            default:
                O0.a(target, weakReference);
                return;
        }
    }
}
