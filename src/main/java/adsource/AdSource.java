package adsource;

/**
 * The ad id that a ScarAdapter's config loads for.
 */
public final class AdSource {
    public final String id;

    public AdSource(String id) {
        this.id = id;
    }
}
