/*
 * Passes ServiceConnection callbacks on to one of three owner kinds. For type 1, the
 * InvalidationClient's service is set or cleared directly on the thread that delivers the
 * callback. For every other type, the event is logged and a connect or disconnect runnable is
 * posted to the owner's handler(), so that work runs after this callback returns. The owner is
 * cast again on every callback, so it must match the type for the whole life of the connection.
 */
package android.support.v4.media

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import servicebinding.ConnectRunnable
import servicebinding.DisconnectRunnable
import servicebinding.ServiceConnectionContext
import serviceclient.ClientHolder
import serviceclient.ConnectTask
import serviceclient.DisconnectTask
import unnamed.LogFormatter

// type selects which kind of owner this connection forwards its callbacks to.
class ServiceConnectionImpl(
    val type: Int,
    val owner: Any,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Type 1 forwards to InvalidationClient, type 2 to ServiceConnectionContext, and any
        // other value to ClientHolder. An owner of the wrong class fails the cast with
        // ClassCastException.
        when (type) {
            1 -> {
                with(owner as u2.InvalidationClient) {
                    u2.InvalidationServiceStub.b
                    service = if (binder != null) {
                        // A binder from the same process yields its local InvalidationService
                        // directly. Any other binder is wrapped in a new InvalidationServiceProxy
                        // that holds it, and a null binder leaves a null.
                        val iInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService")
                        if (iInterface != null && iInterface is u2.InvalidationService) {
                            iInterface
                        } else {
                            u2.InvalidationServiceProxy().apply {
                                remote = binder
                            }
                        }
                    } else {
                        null
                    }
                }
            }

            2 -> {
                val runnable = with(owner as ServiceConnectionContext) {
                    logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    // The runnable captures this connection and the binder, which may be null, so
                    // the posted work sees the values from this particular callback.
                    ConnectRunnable(this@ServiceConnectionImpl, binder)
                }
                with(owner as ServiceConnectionContext) {
                    handler().post(runnable)
                }
            }

            else -> {
                val runnable = with(owner as ClientHolder) {
                    logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    ConnectTask(this@ServiceConnectionImpl, binder)
                }
                with(owner as ClientHolder) {
                    handler().post(runnable)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Type 1 clears service, so later users of the InvalidationClient see null until the next
        // connect. The other types post a disconnect runnable with a constant second argument: 1
        // for ServiceConnectionContext and 0 for ClientHolder.
        when (type) {
            1 -> {
                (owner as u2.InvalidationClient).service = null
            }

            2 -> {
                val runnable = with(owner as ServiceConnectionContext) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    DisconnectRunnable(this@ServiceConnectionImpl, 1)
                }
                with(owner as ServiceConnectionContext) {
                    handler().post(runnable)
                }
            }

            else -> {
                val runnable = with(owner as ClientHolder) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    DisconnectTask(this@ServiceConnectionImpl, 0)
                }
                with(owner as ClientHolder) {
                    handler().post(runnable)
                }
            }
        }
    }

    fun rejectCall(
        reason:String
    ): Boolean {
        LogFormatter.format(owner)
        throw NullPointerException()
    }
}
