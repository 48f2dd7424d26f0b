/*
 * Checks that a ServiceConnectionImpl built with 1 and a client fills client.service on connect.
 * The stored service's asBinder returns the very binder passed in, and disconnecting sets the
 * service back to null. Both calls pass null for the component name.
 */
package android.support.v4.media

import android.os.Binder
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvalidationServiceConnectionTest {

    @Test
    fun theClientHoldsTheServiceWhileConnected() {
        val client = u2.InvalidationClient()
        val connection = ServiceConnectionImpl(1, client)
        val binder = Binder()
        connection.onServiceConnected(null, binder)
        assertSame(binder, client.service!!.asBinder())
        connection.onServiceDisconnected(null)
        assertNull(client.service)
    }
}
