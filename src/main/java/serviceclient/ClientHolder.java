package serviceclient;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import servicebinding.ConnectionLogger;

/**
 * A service client's state: its binder while connected, the logger and the handler that
 * connection work runs on.
 */
public final class ClientHolder {
    public final ConnectionLogger logger = new ConnectionLogger("ServiceClient");
    private final Handler handler = new Handler(Looper.getMainLooper());
    public IBinder service;

    public Handler handler() {
        return handler;
    }
}
