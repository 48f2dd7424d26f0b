package adload;

/**
 * A request for an ad of one placement.
 */
public class AdRequest {
    public String placementId;
}
