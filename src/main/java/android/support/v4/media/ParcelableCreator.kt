/*
 * Rebuilds parcelled objects of many different classes through a single Parcelable.Creator, chosen
 * by the integer passed as type. createFromParcel and newArray switch on the same values, so an
 * instance made with type N both rebuilds and allocates arrays of the same class, and any
 * unmatched value falls back to ShareHashtag. Most branches hand the whole parcel to the target
 * class's Parcel constructor. Branches 1, 3, 6, 12, 21 and 28 read fields themselves, so their
 * reads must stay in the exact order the data sits in the parcel.
 */
package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.internal.t0_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.facebook.share.internal.ShareFeedContent
import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import sharing.CameraEffectBundleBuilder
import util.BundleClassLoader

/**
 * The type value fixes one class for the life of the instance, and both overrides must map each
 * value to the same class.
 */
class ParcelableCreator(
    val type: Int
) : Parcelable.Creator<Any> {
    /**
     * A null parcel throws NullPointerException at the !! in whichever branch runs; only branch 1
     * can return null, when the platform creator does.
     */
    override fun createFromParcel(parcel: Parcel?): Any?  = when (type) {
        0 -> MediaBrowserCompat.MediaItem(parcel!!)

        1 -> {
            // Case 1 first reads a platform MediaDescription, then copies its fields into
            // MediaDescriptionCompat through the l_2 helpers.
            val mediaDescriptionObj = MediaDescription.CREATOR.createFromParcel(parcel!!)
            if (null != mediaDescriptionObj) {
                // Arguments are evaluated left to right, so the extras lambda sets mediaUri before
                // the last argument reads it, and a URI stored in extras wins over m_2.a.
                var mediaUri: Uri? = null
                MediaDescriptionCompat(
                    l_2.g(mediaDescriptionObj),
                    l_2.i(mediaDescriptionObj),
                    l_2.h(mediaDescriptionObj),
                    l_2.c(mediaDescriptionObj),
                    l_2.e(mediaDescriptionObj),
                    l_2.f(mediaDescriptionObj),
                    l_2.d(mediaDescriptionObj)?.let(BundleClassLoader::ensureClassLoader)?.let { extras ->
                        extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI").let {
                            mediaUri = it
                            if (null != it) {
                                extras.run {
                                    // Extras holding only the URI and the null-bundle flag give
                                    // null extras. For example, {MEDIA_URI, NULL_BUNDLE_FLAG}
                                    // becomes null, while {MEDIA_URI, NULL_BUNDLE_FLAG, k} keeps
                                    // only k.
                                    if (containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && size() == 2) {
                                        null
                                    } else {
                                        // Both marker keys are removed from this bundle itself
                                        // before it is passed on as the extras.
                                        remove("android.support.v4.media.description.MEDIA_URI")
                                        remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                        this
                                    }
                                }
                            } else {
                                // With no URI in extras, the bundle passes through unchanged and
                                // the URI argument falls back to m_2.a.
                                extras
                            }
                        }
                    },
                    mediaUri ?: m_2.a(mediaDescriptionObj)
                ).apply {
                    i = mediaDescriptionObj
                }
            } else null
        }

        2 -> {
            MediaMetadataCompat(parcel!!)
        }

        3 -> {
            // Reads an int and then a float; swapping the two reads would misread the parcel.
            RatingCompat(parcel!!.readInt(), parcel.readFloat())
        }

        4 -> {
            ResultReceiver(parcel!!)
        }

        5 -> {
            ActivityResult(parcel!!)
        }

        6 -> {
            // The IntentSender is required, and !! throws if it was written as null. The Intent
            // that follows may be null, then two ints are read in stream order.
            IntentSenderRequest(
                parcel!!.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable<Intent?>(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        7 -> {
            ParcelImpl(parcel!!)
        }

        8 -> {
            AccessToken(parcel!!)
        }

        9 -> {
            AuthenticationToken(parcel!!)
        }

        10 -> {
            AuthenticationTokenClaims(parcel!!)
        }

        11 -> {
            AuthenticationTokenHeader(parcel!!)
        }

        12 -> {
            // Three ints and four strings are read by position, while the last three constructor
            // arguments are fixed at null, null and false rather than restored from the parcel.
            FacebookRequestError(
                parcel!!.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false
            )
        }

        13 -> {
            GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel!!)
        }

        14 -> {
            Profile(parcel!!)
        }

        15 -> {
            WrappedParcelable(parcel!!)
        }

        16 -> {
            CustomTabLoginMethodHandler(parcel!!)
        }

        17 -> {
            DeviceAuthMethodHandler(parcel!!)
        }

        18 -> {
            GetTokenLoginMethodHandler(parcel!!)
        }

        19 -> {
            InstagramAppLoginMethodHandler(parcel!!)
        }

        20 -> {
            KatanaProxyLoginMethodHandler(parcel!!)
        }

        21 -> {
            // b is set to -1 before the handler array is read and is overwritten from the parcel
            // right afterwards.
            LoginClient().apply loginClient@{
                b = -1
                // A null array becomes an empty one, and entries that are not LoginMethodHandler
                // are dropped. Each handler that is kept gets its b pointed at this LoginClient.
                a_4 = (
                        parcel!!.readParcelableArray(
                            LoginMethodHandler::class.java.classLoader
                        )?.toList() ?: emptyList()
                        ).mapNotNull { source ->
                        (source as? LoginMethodHandler)?.apply {
                            b = this@loginClient
                        }
                    }.toMutableList().toTypedArray()
                // This int follows the handler array in the parcel, so it must be read after it.
                b = parcel.readInt()
                g = parcel.readParcelable(LoginClient.Request::class.java.classLoader)
                // h and i are read in turn through t0_2.H and copied into mutable maps; a null
                // result stays null.
                h = t0_2.H(parcel)?.toMutableMap()
                i = t0_2.H(parcel)?.toMutableMap()
            }
        }

        22 -> {
            WebViewLoginMethodHandler(parcel!!)
        }

        23 -> {
            ShareFeedContent(parcel!!)
        }

        24 -> {
            AppGroupCreationContent(parcel!!)
        }

        25 -> {
            CameraEffectArguments(parcel!!)
        }

        26 -> {
            CameraEffectTextures(parcel!!)
        }

        27 -> {
            GameRequestContent(parcel!!)
        }

        28 -> {
            // The constructor consumes the leading fields, and this block then reads a string, the
            // arguments and the textures, in that order.
            ShareCameraEffectContent(parcel!!).apply {
                g = parcel.readString()
                // Builder kind 0 collects the parcelled arguments' entries. When none were
                // parcelled the builder stays empty, so h still gets a non-null
                // CameraEffectArguments.
                val argumentsBuilder = CameraEffectBundleBuilder(0)
                parcel.readParcelable<CameraEffectArguments>(
                    CameraEffectArguments::class.java.classLoader
                )?.let { argumentsBuilder.params.putAll(it.a) }
                h = CameraEffectArguments(argumentsBuilder)
                // Builder kind 1 does the same for textures, so i is never null either.
                val texturesBuilder = CameraEffectBundleBuilder(1)
                parcel.readParcelable<CameraEffectTextures>(
                    CameraEffectTextures::class.java.classLoader
                )?.let { texturesBuilder.params.putAll(it.a) }
                i = CameraEffectTextures(texturesBuilder)
            }
        }

        else -> {
            // Reached for any type outside 0–28, negative values included.
            ShareHashtag(parcel!!)
        }
    }

    /**
     * Each array has length size and is filled with nulls; a negative size throws
     * NegativeArraySizeException.
     */
    override fun newArray(size: Int): Array<out Any?> = when (type) {
        0 -> {
            arrayOfNulls<MediaBrowserCompat.MediaItem?>(size)
        }

        1 -> {
            arrayOfNulls<MediaDescriptionCompat?>(size)
        }

        2 -> {
            arrayOfNulls<MediaMetadataCompat?>(size)
        }

        3 -> {
            arrayOfNulls<RatingCompat?>(size)
        }

        4 -> {
            arrayOfNulls<ResultReceiver?>(size)
        }

        5 -> {
            arrayOfNulls<ActivityResult?>(size)
        }

        6 -> {
            arrayOfNulls<IntentSenderRequest?>(size)
        }

        7 -> {
            arrayOfNulls<ParcelImpl?>(size)
        }

        8 -> {
            arrayOfNulls<AccessToken?>(size)
        }

        9 -> {
            arrayOfNulls<AuthenticationToken?>(size)
        }

        10 -> {
            arrayOfNulls<AuthenticationTokenClaims?>(size)
        }

        11 -> {
            arrayOfNulls<AuthenticationTokenHeader?>(size)
        }

        12 -> {
            arrayOfNulls<FacebookRequestError?>(size)
        }

        13 -> {
            arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>?>(size)
        }

        14 -> {
            arrayOfNulls<Profile?>(size)
        }

        15 -> {
            arrayOfNulls<WrappedParcelable?>(size)
        }

        16 -> {
            arrayOfNulls<CustomTabLoginMethodHandler?>(size)
        }

        17 -> {
            arrayOfNulls<DeviceAuthMethodHandler?>(size)
        }

        18 -> {
            arrayOfNulls<GetTokenLoginMethodHandler?>(size)
        }

        19 -> {
            arrayOfNulls<InstagramAppLoginMethodHandler?>(size)
        }

        20 -> {
            arrayOfNulls<KatanaProxyLoginMethodHandler?>(size)
        }

        21 -> {
            arrayOfNulls<LoginClient?>(size)
        }

        22 -> {
            arrayOfNulls<WebViewLoginMethodHandler?>(size)
        }

        23 -> {
            arrayOfNulls<ShareFeedContent?>(size)
        }

        24 -> {
            arrayOfNulls<AppGroupCreationContent?>(size)
        }

        25 -> {
            arrayOfNulls<CameraEffectArguments?>(size)
        }

        26 -> {
            arrayOfNulls<CameraEffectTextures?>(size)
        }

        27 -> {
            arrayOfNulls<GameRequestContent?>(size)
        }

        28 -> {
            arrayOfNulls<ShareCameraEffectContent?>(size)
        }

        else -> {
            // Mirrors the fallback in createFromParcel, so unmatched types allocate ShareHashtag
            // arrays.
            arrayOfNulls<ShareHashtag?>(size)
        }
    }
}
