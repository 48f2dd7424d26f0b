package basic;

/**
 * The basic config of a ScarAdapter built without an ad id.
 */
public final class BasicConfig {
    public final int kind;

    public BasicConfig(int kind) {
        this.kind = kind;
    }
}
