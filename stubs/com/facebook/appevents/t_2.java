/* Plain stand-in for Facebook SDK app-events internals (not rebuilt): only the members the app calls. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/** InternalAppEventsLogger: b logs an implicit event with its parameters. */
public class t_2 {
    public t_2(Context context) {
    }

    public void b(Bundle parameters, String eventName) {
    }
}
