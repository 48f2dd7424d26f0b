package app.bound;

/**
 * A decryptor that a DecryptSession holds together with its read state.
 */
public interface Decryptor {
}
