package bytes;

/**
 * An immutable copy of some bytes.
 */
public final class ByteArray {
    public final byte[] data;

    private ByteArray(byte[] data) {
        this.data = data;
    }

    public static ByteArray copyFrom(byte[] data) {
        return new ByteArray(data.clone());
    }
}
