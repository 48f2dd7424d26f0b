/*
 * Stores the connected binder on the connection's owner, which must be a ClientHolder or run
 * throws ClassCastException.
 */
package serviceclient;

import android.os.IBinder;
import android.support.v4.media.ServiceConnectionImpl;

/**
 * Keeps the binder of a service that has connected.
 */
public final class ConnectTask implements Runnable {
    private final ServiceConnectionImpl connection;
    /**
     * Handed to the owner's service field when run executes.
     */
    private final IBinder binder;

    public ConnectTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ClientHolder) connection.getOwner()).service = binder;
    }
}
