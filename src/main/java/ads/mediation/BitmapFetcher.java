/*
 * Callable that opens the URL, decodes the stream into a bitmap, marks it at density 160 (medium)
 * and wraps it in a BitmapDrawable using the system resources.
 */
package ads.mediation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public final class BitmapFetcher implements Callable {
    public final URL url;

    public BitmapFetcher(URL url) {
        this.url = url;
    }

    @Override
    public final Object call() throws IOException {
        Bitmap decodeStream;
        try (InputStream inputStream = this.url.openStream()) {
            decodeStream = BitmapFactory.decodeStream(inputStream);
        }
        // If the data cannot be decoded, decodeStream returns null and this line throws
        // NullPointerException out of call.
        decodeStream.setDensity(160);
        return new BitmapDrawable(Resources.getSystem(), decodeStream);
    }
}
