package servicebinding;

import android.support.v4.media.h_2;

/**
 * Drops the binder of a service that has disconnected.
 */
public final class DisconnectRunnable implements Runnable {
    private final h_2 connection;
    public final int kind;

    public DisconnectRunnable(h_2 connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ServiceConnectionContext) connection.getOwner()).service = null;
    }
}
