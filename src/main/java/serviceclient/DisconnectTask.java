/*
 * Clears a ClientHolder owner's service binder on run; any other owner type fails the cast.
 */
package serviceclient;

import android.support.v4.media.ServiceConnectionImpl;

/**
 * Drops the binder of a service that has disconnected.
 */
public final class DisconnectTask implements Runnable {
    private final ServiceConnectionImpl connection;
    public final int kind;

    public DisconnectTask(ServiceConnectionImpl connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    /**
     * After this the owner holds null; ConnectTask is what sets a binder back.
     */
    @Override
    public void run() {
        ((ClientHolder) connection.getOwner()).service = null;
    }
}
