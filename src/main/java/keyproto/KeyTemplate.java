package keyproto;

/**
 * How to make a new key: its type, size and output prefix.
 */
public final class KeyTemplate {
    public final String typeUrl;
    public final int keySize;
    private final OutputPrefixType outputPrefixType;

    public KeyTemplate(String typeUrl, int keySize, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.keySize = keySize;
        this.outputPrefixType = outputPrefixType;
    }

    public OutputPrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
