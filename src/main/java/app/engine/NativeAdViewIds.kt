package app.engine

import tv.flareflow.drama.R

/** View ids of the notification and native-ad layouts, from the app's R. */
object NativeAdViewIds {
    const val title_tv = R.id.title_tv
    const val description_tv = R.id.description_tv
    const val cover_img = R.id.cover_img
    const val watch_now_tv = R.id.watch_now_tv
    const val play_img = R.id.play_img
    const val ad_headline = R.id.ad_headline
    const val ad_body = R.id.ad_body
    const val ad_call_to_action = R.id.ad_call_to_action
    const val ad_app_icon = R.id.ad_app_icon
    const val ad_media = R.id.ad_media
}
