/*
 * Carries a byte value to one of two static calls: yc_2.a for opcode 0 and z0_2.a for any other
 * opcode. The payload must match the type the chosen branch casts to, which is yc_2 for opcode 0
 * and A0 otherwise.
 */
package app.runnables;

import com.inmobi.media.A0;
import com.inmobi.media.yc_2;
import com.inmobi.media.z0_2;

public final class ByteTaskRunnable implements Runnable {
    public final int opcode;
    public final Object payload;
    public final byte value;

    public ByteTaskRunnable(Object payload, byte value, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        byte value = this.value;
        Object payload = this.payload;
        switch (opcode) {
            case 0:
                yc_2.a((yc_2) payload, value);
                return;
            default:
                z0_2.a((A0) payload, value);
                return;
        }
    }
}
