package model;

/**
 * The payload of an ad load.
 */
public final class LoadPayload {
}
