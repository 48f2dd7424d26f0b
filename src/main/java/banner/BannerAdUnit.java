package banner;

/**
 * A loaded banner ad.
 */
public class BannerAdUnit {
}
