package keyproto;

/**
 * Whether a key of a keyset is in use.
 */
public enum KeyStatus {
    UNKNOWN_STATUS,
    ENABLED,
    DISABLED,
    DESTROYED
}
