package keys;

/**
 * The token that a caller holds to read secret key material.
 */
public final class SecretKeyAccess {
}
