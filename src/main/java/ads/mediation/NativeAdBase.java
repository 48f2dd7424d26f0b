package ads.mediation;

/**
 * The base type of the native ads whose icon an IconDownloadTask fetches.
 */
public abstract class NativeAdBase {
}
