/* Plain stand-in for androidx.activity (an AAR, not served as a jar): only the members the app calls. */
package androidx.activity;

/** The back-press dispatcher's deferred update. */
public class o_2 {
    public static void a(o_2 target) {
    }
}
