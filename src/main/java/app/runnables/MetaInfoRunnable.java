/*
 * Defers a call on a P1 target with an AdMetaInfo so the pair can be posted as a Runnable. When
 * run executes, it passes both captured values to P1.z when mode is 0 and to P1.y for any other
 * mode.
 */
package app.runnables;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.P1;

public final class MetaInfoRunnable implements Runnable {
    public final AdMetaInfo metaInfo;
    public final int mode;
    public final P1 target;

    public MetaInfoRunnable(P1 target, AdMetaInfo metaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.metaInfo = metaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        AdMetaInfo adMetaInfo = this.metaInfo;
        P1 target = this.target;
        switch (mode) {
            case 0:
                P1.z(target, adMetaInfo);
                return;
            default:
                P1.y(target, adMetaInfo);
                return;
        }
    }
}
