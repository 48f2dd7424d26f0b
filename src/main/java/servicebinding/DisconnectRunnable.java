/*
 * Clears the owner's service binder on run; the owner must be a ServiceConnectionContext, or the
 * cast fails.
 */
package servicebinding;

import android.support.v4.media.ServiceConnectionImpl;

/**
 * Drops the binder of a service that has disconnected.
 */
public final class DisconnectRunnable implements Runnable {
    private final ServiceConnectionImpl connection;
    public final int kind;

    public DisconnectRunnable(ServiceConnectionImpl connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    /**
     * After this the owner holds null; ConnectRunnable is what sets a binder back.
     */
    @Override
    public void run() {
        ((ServiceConnectionContext) connection.getOwner()).service = null;
    }
}
