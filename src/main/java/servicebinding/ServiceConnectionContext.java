package servicebinding;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * A bound service's state: its binder while connected, the logger and the handler that connection
 * work runs on.
 */
public final class ServiceConnectionContext {
    public final ConnectionLogger logger = new ConnectionLogger("ServiceConnection");
    private final Handler handler = new Handler(Looper.getMainLooper());
    public IBinder service;

    public Handler handler() {
        return handler;
    }
}
