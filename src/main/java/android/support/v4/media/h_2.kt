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
class h_2(
    val type: Int,
    val owner: Any,
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Type 1 forwards to u2.q_2, type 2 to ServiceConnectionContext, and any other value to
        // ClientHolder. An owner of the wrong class fails the cast with ClassCastException.
        when (type) {
            1 -> {
                with(owner as u2.q_2) {
                    u2.r_2.b
                    a = if (binder != null) {
                        // A binder from the same process yields its local u2.j_2 directly. Any
                        // other binder is wrapped in a new u2.i_2 that holds it, and a null binder
                        // leaves a null.
                        val iInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService")
                        if (iInterface != null && iInterface is u2.j_2) {
                            iInterface
                        } else {
                            u2.i_2().apply {
                                a = binder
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
                    ConnectRunnable(this@h_2, binder)
                }
                with(owner as ServiceConnectionContext) {
                    // Posting means the connect work runs later on the owner's handler, not inside
                    // this callback.
                    handler().post(runnable)
                }
            }

            else -> {
                val runnable = with(owner as ClientHolder) {
                    logger.log("ServiceConnectionImpl.onServiceConnected(%s)", name)
                    ConnectTask(this@h_2, binder)
                }
                with(owner as ClientHolder) {
                    handler().post(runnable)
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (type) {
            1 -> {
                (owner as u2.q_2).a = null
            }

            2 -> {
                val runnable = with(owner as ServiceConnectionContext) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    DisconnectRunnable(this@h_2, 1)
                }
                with(owner as ServiceConnectionContext) {
                    // The disconnect tasks get different second arguments, 1 here and 0 in the
                    // default branch. Each branch keeps its own value.
                    handler().post(runnable)
                }
            }

            else -> {
                val runnable = with(owner as ClientHolder) {
                    logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                    DisconnectTask(this@h_2, 0)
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
