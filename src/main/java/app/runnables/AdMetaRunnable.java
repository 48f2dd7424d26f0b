/*
 * Defers one of two static calls on v8_2, so the call runs on whatever thread later executes this
 * task. The stored target and AdMetaInfo are passed on unchanged, and the opcode picks the call.
 */
package app.runnables;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.v8_2;

public final class AdMetaRunnable implements Runnable {
    public final int opcode;
    public final v8_2 adTarget;
    public final AdMetaInfo adMeta;

    public AdMetaRunnable(v8_2 adTarget, AdMetaInfo adMeta, int opcode) {
        this.opcode = opcode;
        this.adTarget = adTarget;
        this.adMeta = adMeta;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        AdMetaInfo adMeta = this.adMeta;
        v8_2 adTarget = this.adTarget;
        switch (opcode) {
            case 0:
                v8_2.B(adTarget, adMeta);
                return;
            // Every opcode other than 0 lands here, so 1, 2 or any other value all call x.
            default:
                v8_2.x(adTarget, adMeta);
                return;
        }
    }
}
