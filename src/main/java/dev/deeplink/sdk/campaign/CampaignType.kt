package dev.deeplink.sdk.campaign

/** A source of campaign (attribution) data; value names it in storage and requests. */
enum class CampaignType(val value: String) {
    GP_INSTALL_REFERRER("gp_install_referrer"),
    META_INSTALL_REFERRER("meta_install_referrer"),
    FB_INSTALL_REFERRER("fb_install_referrer"),
    AF_CONVERSION_DATA("af_conversion_data"),
    FB_DEEPLINK("fb_deeplink"),
    GA_DEEPLINK("ga_deeplink"),
    PRE_INSTALL("pre_install"),
    CLIPBOARD("clipboard"),
    IP_UA("ip_ua"),
    RE_ENGAGEMENT("re_engagement")
}
