// Plain stand-in for the AndroidX media compat library (an AAR, not served as a jar): only the members the project calls.
package android.support.v4.media;

public class MediaBrowserCompat {

    public static class MediaItem {
        public MediaItem(android.os.Parcel p0) {
        }
    }
}
