// Plain stand-in for the AndroidX media compat library's obfuscated MediaDescription accessor (an AAR, not served as a jar): only the members the project calls.
package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

public class m_2 {
    public static Uri a(MediaDescription description) {
        return description.getMediaUri();
    }
}
