/*
 * Runs IconDownloadTask's background step and post-execute step in turn on the test thread,
 * against icon files in a temporary folder. Each test checks what reaches the ad mapper's load
 * callback. A decodable icon hands over the mapper itself and wires its event listener to the
 * returned callback. Data that does not decode reports an error with code 109, and a missing
 * callback must not throw.
 */
package ads.mediation

import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconDownloadTaskTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Records whatever the task reports. onSuccess returns one fixed callback object so a test can
     * check that the mapper kept that same object.
     */
    private class RecordingCallback : MediationAdLoadCallback<Any, MediationNativeAdCallback> {
        val adCallback = object : MediationNativeAdCallback {
            override fun onAdOpened() {}
            override fun onAdClosed() {}
            override fun reportAdImpression() {}
            override fun reportAdClicked() {}
        }
        var loaded: Any? = null
        var error: AdError? = null

        override fun onSuccess(ad: Any): MediationNativeAdCallback {
            loaded = ad
            return adCallback
        }

        override fun onFailure(error: AdError) {
            this.error = error
        }
    }

    /**
     * Builds ad data whose mapper carries the given load callback, or no callback when null is
     * passed.
     */
    private fun ad(callback: RecordingCallback?) = NativeAdData().apply {
        adMapper = NativeAdMapper().apply { loadCallback = callback }
    }

    /**
     * Writes a blank 4 by 4 ARGB PNG, which decodes to a real bitmap.
     */
    private fun pngUrl(): URL {
        val file = folder.newFile("icon.png")
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", file)
        return file.toURI().toURL()
    }

    /**
     * The URL goes in under the map key "icon_key". doInBackground's result is fed straight into
     * onPostExecute.
     */
    private fun download(ad: NativeAdData, url: URL) {
        val task = IconDownloadTask(ad)
        task.onPostExecute(task.doInBackground(arrayOf(hashMapOf("icon_key" to url))))
    }

    @Test
    fun downloadedIconIsMappedAndReportedAsLoaded() {
        val callback = RecordingCallback()
        val ad = ad(callback)
        download(ad, pngUrl())
        assertSame(ad.adMapper, callback.loaded)
        assertSame(callback.adCallback, ad.adMapper.eventListener.adCallback)
        assertNotNull((ad.adMapper.icon as NativeImage).drawable)
        // One downloaded icon must yield exactly one image in the mapper.
        assertEquals(1, ad.adMapper.images.size)
        assertNull(callback.error)
    }

    @Test
    fun imageThatDoesNotDecodeIsReportedAsFailure() {
        // As on a device, data that is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        // Plain text at a file URL, so reading the file succeeds and only decoding fails.
        val file = File(folder.root, "icon.txt").apply { writeText("not an image") }
        val callback = RecordingCallback()
        download(ad(callback), file.toURI().toURL())
        assertEquals(109, callback.error!!.code)
        assertNull(callback.loaded)
    }

    @Test
    fun withoutLoadCallbackNothingIsReported() {
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        download(ad(null), pngUrl())
        val file = File(folder.root, "icon.txt").apply { writeText("not an image") }
        download(ad(null), file.toURI().toURL())
    }
}
