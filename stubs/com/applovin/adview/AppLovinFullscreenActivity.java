/* Plain stand-in for the AppLovin SDK (an ad SDK, not rebuilt): only the members the app calls. */
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void a(AppLovinFullscreenActivity activity) {
    }
}
