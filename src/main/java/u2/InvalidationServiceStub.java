package u2;

/**
 * The invalidation service's stub; reading b makes sure it is loaded.
 */
public final class InvalidationServiceStub {
    public static int b;
}
