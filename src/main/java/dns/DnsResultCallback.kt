/*
 * Completes a one-shot wait on a DNS lookup. Whichever of onSuccess or onFailed runs first stores
 * its DNSInfo or error text in result[0] and counts the latch down, and any later call is ignored.
 */
package dns

import dev.deeplink.httpdns.DNSInfo
import dev.deeplink.httpdns.DNSInfoCallback

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * DNS 解析结果回调（用于同步等待结果）
 */
class DnsResultCallback(
    val done: AtomicBoolean,
    val result: Array<Any?>,
    val latch: CountDownLatch,
) : DNSInfoCallback {

    override fun onSuccess(info: DNSInfo) {
        if (done.compareAndSet(false, true)) {
            result[0] = info
            latch.countDown()
        }
    }

    override fun onFailed(errMsg: String) {
        if (done.compareAndSet(false, true)) {
            result[0] = errMsg
            latch.countDown()
        }
    }
}
