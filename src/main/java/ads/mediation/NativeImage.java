package ads.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * A native ad image: its drawable and where it came from.
 */
public class NativeImage extends NativeAd.Image {
    public final Drawable drawable;
    public final Uri uri;

    public NativeImage(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
    }
}
