package scroll

/** A scroll listener passed to onScrolled; its members are not used by the app. */
interface ScrollCallback
