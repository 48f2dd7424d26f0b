/* Plain stand-in for androidx.activity (an AAR, not served as a jar): only the members the app calls. */
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }
}
