package basicloader;

import basic.BasicConfig;

/**
 * The basic loader of a ScarAdapter, sharing the adapter's config.
 */
public final class BasicLoader {
    public BasicConfig config;
}
