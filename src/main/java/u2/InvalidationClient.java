package u2;

/**
 * The client of the multi-instance invalidation service: the service once connected.
 */
public final class InvalidationClient {
    public InvalidationService service;
}
