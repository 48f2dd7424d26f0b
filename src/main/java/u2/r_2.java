package u2;

/**
 * The invalidation service's stub; reading b makes sure it is loaded.
 */
public final class r_2 {
    public static int b;
}
