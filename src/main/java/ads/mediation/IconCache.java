package ads.mediation;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The icons already downloaded, by the string form of their URL.
 */
public class IconCache {
    public final Map drawables = new HashMap();

    public void put(String key, Drawable drawable) {
        drawables.put(key, drawable);
    }
}
