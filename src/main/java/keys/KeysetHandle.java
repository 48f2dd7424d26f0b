package keys;

import java.security.GeneralSecurityException;

import keyproto.Keyset;

/**
 * A handle on a keyset that has at least one key.
 */
public final class KeysetHandle {
    public final Keyset keyset;

    private KeysetHandle(Keyset keyset) {
        this.keyset = keyset;
    }

    public static KeysetHandle fromKeyset(Keyset keyset) throws GeneralSecurityException {
        if (keyset == null || keyset.getKeyList().isEmpty()) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetHandle(keyset);
    }
}
