package servicebinding;

import android.os.IBinder;
import android.support.v4.media.h_2;

/**
 * Keeps the binder of a service that has connected.
 */
public final class ConnectRunnable implements Runnable {
    private final h_2 connection;
    private final IBinder binder;

    public ConnectRunnable(h_2 connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ServiceConnectionContext) connection.getOwner()).service = binder;
    }
}
