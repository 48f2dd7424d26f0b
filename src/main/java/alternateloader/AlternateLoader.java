package alternateloader;

import alternate.AlternateConfig;

/**
 * The alternate loader of a ScarAdapter, sharing the adapter's config.
 */
public final class AlternateLoader {
    public AlternateConfig config;
}
