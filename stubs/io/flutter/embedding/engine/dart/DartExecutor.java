/* Plain stand-in for the Flutter embedding API (Flutter is a host program, not rebuilt): only the members the app calls. */
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

/** No Dart runs: the executor records the entrypoint and carries the channel routing. */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> nativeHandlers = new HashMap<>();
    private final Map<String, Object> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /**
     * Calling this again replaces the recorded entrypoint, whereas Flutter's executor logs a
     * warning and keeps the first run.
     */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
        Log.i("DartExecutor", "Running " + entrypoint.dartEntrypointLibrary + " " + entrypoint.dartEntrypointFunctionName);
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public Object getMessageHandler(String channel) {
        return nativeHandlers.get(channel);
    }

    @Override
    public void setDartHandler(String channel, Object handler) {
        dartHandlers.put(channel, handler);
    }

    @Override
    public Object getDartHandler(String channel) {
        return dartHandlers.get(channel);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
