package keyproto;

/**
 * A key's type and material.
 */
public final class KeyData {
    public final String typeUrl;
    public final byte[] value;

    public KeyData(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }
}
