// Plain stand-in for Google Play services (a host service, not rebuilt): only the members the project calls.
package com.google.android.gms.appset;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import java.util.UUID;

/** One random app set id a process, scope 1 (app). */
public final class AppSet {
    private static final AppSetIdInfo INFO = new AppSetIdInfo(UUID.randomUUID().toString(), 1);

    public static AppSetIdClient getClient(Context context) {
        return new AppSetIdClient();
    }

    public static final class AppSetIdClient {
        public Task<AppSetIdInfo> getAppSetIdInfo() {
            return new Task<AppSetIdInfo>() {
                @Override public boolean isSuccessful() { return true; }
                @Override public AppSetIdInfo getResult() { return INFO; }
                @Override public Exception getException() { return null; }
            };
        }
    }
}
