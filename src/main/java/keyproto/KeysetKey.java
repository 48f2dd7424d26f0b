/*
 * A key's private fields are set only through static setters that take the key; newBuilder wraps a
 * fresh, empty key in the builder.
 */
package keyproto;

import com.google.crypto.tink.shaded.protobuf.a0_2;

/**
 * One key of a keyset: its material, id, status and output prefix.
 */
public final class KeysetKey {
    private KeyData keyData;
    /**
     * Stays 0 until setKeyId runs.
     */
    private int keyId;
    private KeyStatus status;
    private OutputPrefixType outputPrefixType;

    public int getKeyId() {
        return keyId;
    }

    /**
     * The new key starts with null data, status and prefix type.
     */
    public static a0_2 newBuilder() {
        return new a0_2(new KeysetKey());
    }

    public static void setKeyData(KeysetKey key, KeyData keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeysetKey key, int keyId) {
        key.keyId = keyId;
    }

    public static void setStatus(KeysetKey key, KeyStatus status) {
        key.status = status;
    }

    public static void setOutputPrefixType(KeysetKey key, OutputPrefixType outputPrefixType) {
        key.outputPrefixType = outputPrefixType;
    }
}
