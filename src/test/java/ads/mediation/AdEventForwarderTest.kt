package ads.mediation

import barcode.BarcodeFormat
import com.google.zxing.oned.UPCAWriter
import org.junit.Assert.assertEquals
import org.junit.Test

class AdEventForwarderTest {

    @Test
    fun encodesUpcAAsEan13WithALeadingZero() {
        val matrix = AdEventForwarder(24).encode("03600029145", BarcodeFormat.UPC_A, 0, 10, null).matrix
        val expected = UPCAWriter().encode("03600029145", com.google.zxing.BarcodeFormat.UPC_A, 0, 10)
        assertEquals(expected, matrix)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesOtherFormats() {
        AdEventForwarder(24).encode("003600029145", BarcodeFormat.EAN_13, 0, 10, null)
    }
}
