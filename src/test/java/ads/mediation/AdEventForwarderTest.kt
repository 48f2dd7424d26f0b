/*
 * Checks under Robolectric both uses of AdEventForwarder: built with an int it encodes barcodes,
 * and built with a SwipeDismissBehavior it dismisses a view.
 */
package ads.mediation

import android.view.View
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.UPCAWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdEventForwarderTest {

    /**
     * The 11-digit UPC_A content must give exactly the matrix that zxing's UPCAWriter gives at
     * width 0 and height 10.
     */
    @Test
    fun encodesUpcAAsEan13WithALeadingZero() {
        val matrix = AdEventForwarder(24).encode("03600029145", BarcodeFormat.UPC_A, 0, 10, null)
        val expected = UPCAWriter().encode("03600029145", BarcodeFormat.UPC_A, 0, 10)
        assertEquals(expected, matrix)
    }

    /**
     * Any format other than UPC_A must be refused with IllegalArgumentException, even when the
     * content suits that format.
     */
    @Test(expected = IllegalArgumentException::class)
    fun refusesOtherFormats() {
        AdEventForwarder(24).encode("003600029145", BarcodeFormat.EAN_13, 0, 10, null)
    }

    @Test
    fun aSwipeDismissMovesTheViewOutByItsWidthAndHidesIt() {
        // The view is laid out 300 px wide, so the dismiss must leave it with left at 300 and
        // alpha at 0.
        val view = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 300, 40) }
        assertTrue(AdEventForwarder(SwipeDismissBehavior()).perform(view))
        assertEquals(300, view.left)
        assertEquals(0f, view.alpha)
    }
}
