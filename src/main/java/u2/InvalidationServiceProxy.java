package u2;

import android.os.IBinder;

/**
 * The invalidation service in another process, reached through its binder.
 */
public final class InvalidationServiceProxy implements InvalidationService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
