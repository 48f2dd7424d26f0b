package callback

import app.ixsaza.ClientIpDetector

/**
 * Runs when a scheduled task ends, picked by kind; error is null on success, else the failure or
 * cancel cause. 11: a ClientIpDetector's detection has ended, so a later detectIp may start another.
 * 4: the gaid look-up is over, so the init callback (target) is told. 12: the gaid task has ended,
 * however it ended, so the kind-4 handler (target) runs.
 */
class TaskEndHandler(private val target: Any?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        when (kind) {
            11 -> (target as ClientIpDetector).detecting = false
            4 -> (target as () -> Unit).invoke()
            12 -> (target as TaskEndHandler).invoke(error)
        }
    }
}
