package u2;

import android.os.IBinder;

/**
 * The invalidation service in another process, reached through its binder.
 */
public final class i_2 implements j_2 {
    public IBinder a;

    @Override
    public IBinder asBinder() {
        return a;
    }
}
