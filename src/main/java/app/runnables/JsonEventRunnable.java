/*
 * Defers a call that takes a single JSONObject. Opcode 0 goes to aa_2.b, and opcodes 1, 2 and 3 go
 * to VideoEventManager methods b, a and d, in that order.
 */
package app.runnables;

import com.inmobi.media.aa_2;
import com.ss.ttvideoengine.log.VideoEventManager;

import org.json.JSONObject;

public final class JsonEventRunnable implements Runnable {
    public final int opcode;
    public final JSONObject json;

    public JsonEventRunnable(JSONObject json, int opcode) {
        this.opcode = opcode;
        this.json = json;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        JSONObject json = this.json;
        switch (opcode) {
            case 0:
                aa_2.b(json);
                return;
            case 1:
                VideoEventManager.b(json);
                return;
            case 2:
                VideoEventManager.a(json);
                return;
            case 3:
                VideoEventManager.d(json);
                return;
            // Opcode 4 ends up here, and so does any negative value or any value above 4, all
            // calling VideoEventManager.c.
            default:
                VideoEventManager.c(json);
                return;
        }
    }
}
