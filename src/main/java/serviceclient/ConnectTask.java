package serviceclient;

import android.os.IBinder;
import android.support.v4.media.h_2;

/**
 * Keeps the binder of a service that has connected.
 */
public final class ConnectTask implements Runnable {
    private final h_2 connection;
    private final IBinder binder;

    public ConnectTask(h_2 connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ClientHolder) connection.getOwner()).service = binder;
    }
}
