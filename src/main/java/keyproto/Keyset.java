/*
 * Holds keys in the order they were added; getKeyList returns the live list, so changes made
 * through it reach the keyset.
 */
package keyproto;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of a keyset.
 */
public final class Keyset {
    private final List<KeysetKey> keys = new ArrayList<>();

    public List<KeysetKey> getKeyList() {
        return keys;
    }

    public static void addKey(Keyset keyset, KeysetKey key) {
        keyset.keys.add(key);
    }
}
