// Plain stand-in for the AndroidX media compat library (an AAR, not served as a jar): only the members the project calls.
package android.support.v4.media;

public class MediaDescriptionCompat {
    public MediaDescriptionCompat(String p0, CharSequence p1, CharSequence p2, CharSequence p3, android.graphics.Bitmap p4, android.net.Uri p5, android.os.Bundle p6, android.net.Uri p7) {
    }

    public Object i;
}
