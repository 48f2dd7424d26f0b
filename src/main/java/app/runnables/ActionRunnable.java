/*
 * Runnable that stores a Function0 callback and an int mode set at construction. Its run method
 * passes the callback to one of four static helpers chosen by mode, two in the InMobi media
 * package and two in the Vungle util package.
 */
package app.runnables;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 callback;
    public final int mode;

    public ActionRunnable(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Function0 callback = this.callback;
        // Only 0, 1 and 2 have cases of their own; every other value, negatives included, takes
        // the default branch.
        switch (mode) {
            case 0:
                com.inmobi.media.e0_2.a(callback);
                return;
            case 1:
                com.inmobi.media.e0_2.b(callback);
                return;
            case 2:
                com.vungle.ads.internal.util.z_2.b(callback);
                return;
            default:
                com.vungle.ads.internal.util.z_2.a(callback);
                return;
        }
    }
}
