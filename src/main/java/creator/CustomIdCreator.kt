package creator

import storage.AttrStorage

/**
 * The ids that a fingerprint request carries: the stored gaid, and the website and project ids,
 * which are left out on the excluded device models (an exact model, or one containing a keyword).
 */
class CustomIdCreator {
    // The SDK's stored gaid.
    var gaid: String?
        get() = AttrStorage.getString("gaid", "")
        set(value) = AttrStorage.put("gaid", value)

    val excludedModels: MutableSet<String> = HashSet()
    val modelKeywords: MutableList<String> = ArrayList()

    companion object {
        // Set by the host app; null until then.
        @Volatile
        var websiteId: String? = null

        @Volatile
        var projectId: String? = null

        fun readWebsiteId(): String? = websiteId

        fun readProjectId(): String? = projectId
    }
}
