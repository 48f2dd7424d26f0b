/*
 * Builds AdMob native ad views for the Flutter google_mobile_ads plugin from the options Flutter
 * passes in. createNativeAd picks one of three layouts from nativeStyleType and a mirrored variant
 * from isRtl. Each builder then inflates its layout, attaches the child views as the ad's asset
 * views, fills them from the NativeAd and registers the ad with the view. The inflater field has
 * to be assigned before the first ad is created.
 */
package app.engine

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

/**
 * Native ad view factory for AdMob native ads.
 *
 * Creates different native ad layouts based on the nativeStyleType parameter:
 * - "1": Large ad layout
 * - "2": Open ad layout
 * - default: Small ad layout
 */
class NativeAdViewFactory : GoogleMobileAdsPlugin.NativeAdFactory {

    /**
     * Declared lateinit, so calling createNativeAd before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inflater: LayoutInflater

    override fun createNativeAd(nativeAd: NativeAd?, customOptions: Map<String, Any>?): NativeAdView {
        // toString on a missing option yields "null", which matches no case; for example, with no
        // nativeStyleType the small layout is chosen.
        val nativeStyleType = customOptions?.get("nativeStyleType").toString()
        // isRtl is true only when the option's string form is exactly "true", so a Boolean true
        // and the string "true" both qualify, and anything else gives the left-to-right layout.
        val isRtl = customOptions?.get("isRtl").toString() == "true"

        return when {
            nativeStyleType == "1" -> createLargeAdView(nativeAd, isRtl)
            nativeStyleType == "2" -> createOpenAdView(nativeAd, isRtl)
            else -> createSmallAdView(nativeAd, isRtl)
        }
    }

    private fun createLargeAdView(nativeAd: NativeAd?, isRtl: Boolean): NativeAdView {
        val layoutRes = if (isRtl) {
            NativeAdLayouts.flare_native_large_ad_rtl
        } else {
            NativeAdLayouts.flare_native_large_ad
        }

        // Inflated with no parent, and the root of each layout must be a NativeAdView or the cast
        // throws.
        val adView = inflater.inflate(layoutRes, null) as NativeAdView

        // Bind views to ad view
        adView.headlineView = adView.findViewById(NativeAdViewIds.ad_headline)
        adView.bodyView = adView.findViewById(NativeAdViewIds.ad_body)
        adView.callToActionView = adView.findViewById(NativeAdViewIds.ad_call_to_action)
        adView.iconView = adView.findViewById(NativeAdViewIds.ad_app_icon)
        adView.mediaView = adView.findViewById<MediaView>(NativeAdViewIds.ad_media)

        // Bind content
        (adView.headlineView as TextView).text = nativeAd?.headline
        // A missing body is set to GONE so the layout closes the gap, whereas the call-to-action
        // below turns INVISIBLE and keeps its space.
        if (nativeAd?.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd?.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // The icon is shown only when the ad provides one; the !! relies on this null check.
        if (nativeAd?.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        // With no ad, null media content is passed through.
        adView.mediaView?.setMediaContent(nativeAd?.mediaContent)
        // The ad is registered with the view only after all asset views and content are set; with
        // a null ad, the view comes back unbound.
        if (nativeAd != null) {
            adView.setNativeAd(nativeAd)
        }

        return adView
    }

    /**
     * Follows the same binding steps as the large layout, only with the open-ad layout resources.
     */
    private fun createOpenAdView(nativeAd: NativeAd?, isRtl: Boolean): NativeAdView {
        val layoutRes = if (isRtl) {
            NativeAdLayouts.flare_native_open_ad_rtl
        } else {
            NativeAdLayouts.flare_native_open_ad
        }

        val adView = inflater.inflate(layoutRes, null) as NativeAdView

        // Bind views to ad view
        adView.headlineView = adView.findViewById(NativeAdViewIds.ad_headline)
        adView.bodyView = adView.findViewById(NativeAdViewIds.ad_body)
        adView.callToActionView = adView.findViewById(NativeAdViewIds.ad_call_to_action)
        adView.iconView = adView.findViewById(NativeAdViewIds.ad_app_icon)
        adView.mediaView = adView.findViewById<MediaView>(NativeAdViewIds.ad_media)

        // Bind content
        (adView.headlineView as TextView).text = nativeAd?.headline
        if (nativeAd?.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd?.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd?.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        adView.mediaView?.setMediaContent(nativeAd?.mediaContent)
        if (nativeAd != null) {
            adView.setNativeAd(nativeAd)
        }

        return adView
    }

    /**
     * The small layout shows either media or the icon, never both, and binds the body after them.
     */
    private fun createSmallAdView(nativeAd: NativeAd?, isRtl: Boolean): NativeAdView {
        val layoutRes = if (isRtl) {
            NativeAdLayouts.flare_native_small_ad_rtl
        } else {
            NativeAdLayouts.flare_native_small_ad
        }

        val adView = inflater.inflate(layoutRes, null) as NativeAdView

        // Bind views to ad view
        adView.headlineView = adView.findViewById(NativeAdViewIds.ad_headline)
        adView.callToActionView = adView.findViewById(NativeAdViewIds.ad_call_to_action)
        adView.iconView = adView.findViewById(NativeAdViewIds.ad_app_icon)
        // The media view is not looked up here; it is attached only in the media branch below.
        adView.bodyView = adView.findViewById(NativeAdViewIds.ad_body)

        // Bind content
        (adView.headlineView as TextView).text = nativeAd?.headline
        // The call-to-action uses INVISIBLE so the small layout's spacing stays fixed when there
        // is no button text.
        if (nativeAd?.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Media content wins over the icon; for example, an ad with both shows only the media
        // view, and an ad with neither hides both.
        if (nativeAd?.mediaContent != null) {
            // When media content is available, show media view
            adView.mediaView = adView.findViewById<MediaView>(NativeAdViewIds.ad_media)
            adView.mediaView?.setMediaContent(nativeAd.mediaContent)
            adView.mediaView?.visibility = View.VISIBLE
            adView.iconView?.visibility = View.GONE
        } else if (nativeAd?.icon != null) {
            // When no media content, show icon
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView?.visibility = View.VISIBLE
            adView.mediaView?.visibility = View.GONE
        } else {
            adView.iconView?.visibility = View.GONE
            adView.mediaView?.visibility = View.GONE
        }

        if (nativeAd?.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // Registration comes last, after every visibility choice has been made.
        if (nativeAd != null) {
            adView.setNativeAd(nativeAd)
        }

        return adView
    }
}
