package standardloader;

import standard.StandardConfig;

/**
 * The standard loader of a ScarAdapter, sharing the adapter's config.
 */
public final class StandardLoader {
    public StandardConfig config;
}
