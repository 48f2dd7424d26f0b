/*
 * Makes key material as keySize random bytes from SecureRandom, tagged with the template's type
 * URL.
 */
package keys;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import keyproto.KeyData;
import keyproto.KeyTemplate;

/**
 * Makes the key material of a new key from its template.
 */
public final class KeyDataFactory {
    public static KeyData newKeyData(KeyTemplate template) throws GeneralSecurityException {
        // A template without a type URL fails before any bytes are drawn.
        if (template.typeUrl == null) {
            throw new GeneralSecurityException("no key type in the template");
        }
        // A keySize of 0 yields empty material.
        byte[] value = new byte[template.keySize];
        new SecureRandom().nextBytes(value);
        return new KeyData(template.typeUrl, value);
    }
}
