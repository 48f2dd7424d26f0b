package adcache;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded ad units by placement id.
 */
public class AdCache {
    public final Map<String, Object> loadedAds = new HashMap<>();
}
