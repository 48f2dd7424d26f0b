// Plain stand-in for the Vungle ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.vungle.ads.internal.platform;

import com.google.android.gms.appset.AppSetIdInfo;

public class b_2 {
    String appSetId;

    /** Keeps the app set id. */
    public static void b(b_2 platform, AppSetIdInfo info) {
        platform.appSetId = info.getId();
    }
}
