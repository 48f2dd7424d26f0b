/* Plain stand-in for androidx lifecycle-process (an AAR, not served as a jar): only the members the app calls. */
package androidx.lifecycle;

/** Lifecycle.Event of the process lifecycle. */
public enum o_2 {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
