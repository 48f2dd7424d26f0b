package standard;

import adsource.AdSource;

/**
 * The standard config of a ScarAdapter: the ad source it loads for.
 */
public final class StandardConfig {
    public AdSource source;
}
