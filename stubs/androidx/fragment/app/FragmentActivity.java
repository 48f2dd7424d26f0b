/* Plain stand-in for androidx.fragment (an AAR, not served as a jar): only the members the app calls. */
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
