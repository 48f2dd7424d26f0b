/*
 * Re-exports the notification and native-ad layout ids from the app's R as compile-time constants.
 */
package app.engine

import tv.flareflow.drama.R

/** Layout ids used by the notification helper and the native-ad factory, from the app's R. */
object NativeAdLayouts {
    /**
     * const val needs a constant initializer, so these lines compile only where the R.layout
     * fields are themselves constants.
     */
    const val custom_fold_notification_layout = R.layout.custom_fold_notification_layout
    const val custom_expand_notification_layout = R.layout.custom_expand_notification_layout
    const val custom_permanent_notification_layout = R.layout.custom_permanent_notification_layout
    /**
     * Each native-ad layout, large, open and small, comes as a pair whose second id ends in _rtl.
     */
    const val flare_native_large_ad = R.layout.flare_native_large_ad
    const val flare_native_large_ad_rtl = R.layout.flare_native_large_ad_rtl
    const val flare_native_open_ad = R.layout.flare_native_open_ad
    const val flare_native_open_ad_rtl = R.layout.flare_native_open_ad_rtl
    const val flare_native_small_ad = R.layout.flare_native_small_ad
    const val flare_native_small_ad_rtl = R.layout.flare_native_small_ad_rtl
}
