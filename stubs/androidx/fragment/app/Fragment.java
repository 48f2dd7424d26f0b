/* Plain stand-in for androidx.fragment (an AAR, not served as a jar): only the members the app calls. */
package androidx.fragment.app;

public class Fragment {
    /** The fragment's deferred start-postponed-transition step. */
    public static void a(Fragment fragment) {
    }
}
