package alternate;

import adsource.AdSource;

/**
 * The alternate config of a ScarAdapter: the ad source it loads for.
 */
public final class AlternateConfig {
    public AdSource source;
}
