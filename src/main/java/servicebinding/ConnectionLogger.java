package servicebinding;

import android.util.Log;

/**
 * Logs a service connection's events under its tag.
 */
public final class ConnectionLogger {
    public final String tag;

    public ConnectionLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
