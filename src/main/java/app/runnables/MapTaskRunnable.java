/*
 * Defers a call on an Mc that takes a Map argument, choosing Mc.a for opcode 0 and Mc.b for any
 * other value. The map is passed on as it is held, and no copy is made here.
 */
package app.runnables;

import com.inmobi.media.Mc;

import java.util.Map;

public final class MapTaskRunnable implements Runnable {
    public final int opcode;
    public final Mc target;
    public final Map map;

    public MapTaskRunnable(Mc target, Map map, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Map map = this.map;
        Mc target = this.target;
        switch (opcode) {
            case 0:
                Mc.a(target, map);
                return;
            default:
                Mc.b(target, map);
                return;
        }
    }
}
