/* Plain stand-in for a Firebase common helper (obfuscated, not served as a jar): only the member the app calls. */
package com.google.firebase.concurrent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class g_2 {
    private g_2() {
    }

    /** Registers a receiver for system broadcasts on API 33+, where the exported flag is required. */
    public static void m(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
