package keyproto;

import com.google.crypto.tink.shaded.protobuf.a0_2;

/**
 * Builds a keyset in place.
 */
public final class KeysetBuilder extends a0_2 {
    public KeysetBuilder(Keyset keyset) {
        super(keyset);
    }
}
