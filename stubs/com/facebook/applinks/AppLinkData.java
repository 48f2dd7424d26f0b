// Plain stand-in for the Facebook SDK's deferred app link fetch (no Facebook server here): a run gives
// the deferred link with setDeferredAppLink; the handler gets it (or null) on a background thread.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
    private static volatile AppLinkData deferred;
    private final Bundle argumentBundle;

    public AppLinkData(Bundle argumentBundle) {
        this.argumentBundle = argumentBundle;
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }

    /** A run's deferred link: its fb_deep_link argument (null: no deferred link). */
    public static void setDeferredAppLink(String fbDeepLink) {
        if (fbDeepLink == null) {
            deferred = null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("fb_deep_link", fbDeepLink);
            deferred = new AppLinkData(bundle);
        }
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        final AppLinkData data = deferred;
        new Thread(() -> handler.onDeferredAppLinkDataFetched(data)).start();
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
