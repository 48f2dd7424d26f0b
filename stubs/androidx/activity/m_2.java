/* Plain stand-in for androidx.activity (an AAR, not served as a jar): only the members the app calls. */
package androidx.activity;

/** Holds a pending report-fully-drawn runnable (b) that runs once. */
public class m_2 {
    public Runnable b;
}
