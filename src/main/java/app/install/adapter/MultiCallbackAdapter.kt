/*
 * Routes callbacks from many sources through a single class that forwards to a stored target:
 * profile installation, WebView service-worker, message and provider hooks, Audience Network
 * activity lifecycle, RecyclerView edge measuring, random-access file seeking, AppsFlyer start, a
 * CountDownLatch, campaign attribution replies, event deletion and part downloads. Each
 * constructor or caller sets target, and most overrides cast it to the one type their interface
 * needs, so a method called on an adapter built for another purpose fails with ClassCastException.
 * kind picks the branch where one method serves several uses: features in getSupportedFeatures,
 * axis in the margin methods, and report or event handling in onSuccess and onFailed.
 */
package app.install.adapter

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s1_2
import androidx.webkit.ServiceWorkerClientCompat
import androidx.webkit.WebMessagePortCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebMessageAdapter
import androidx.webkit.internal.WebMessagePortImpl
import androidx.webkit.internal.WebViewProviderFactory

import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.bytedance.sdk.component.Yhp.Kjv.AXE
import com.bytedance.sdk.component.Yhp.Kjv.GNk
import com.bytedance.sdk.component.Yhp.Kjv.Yhp_2
import com.bytedance.sdk.component.Yhp.Kjv.hMq
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.facebook.ads.internal.api.AudienceNetworkActivityApi

import app.attribution.CampaignAttribution
import dev.deeplink.sdk.campaign.CampaignType

import j3.ReplyProxyFactory

import java.io.File
import java.io.FileDescriptor
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerClientBoundaryInterface
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageCallbackBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/**
 * The primary constructor leaves target null unless given. The secondary constructors fix kind at
 * 23, 0 or 14 and fill target after delegating. Because target is var and untyped, every
 * forwarding method depends on whoever built the adapter having stored the matching object.
 */
class MultiCallbackAdapter(var target: Any? = null, val kind: Int) : t2.ProfileInstallCallback, ServiceWorkerClientBoundaryInterface, WebMessageCallbackBoundaryInterface, 
    WebMessageListenerBoundaryInterface, WebViewProviderFactory, sdk.http.ResponseCallback, AppsFlyerRequestListener, Callback<UserStateDetails>, GNk, u5.SeekableFile, AudienceNetworkActivityApi, MediaViewListener, s1_2 {

    /**
     * Maps the install result code to its constant name and logs it, then passes the same code to
     * the ProfileInstallReceiver target. Codes 9, 12 and anything unlisted log an empty message.
     * For example, code 2 logs "RESULT_ALREADY_INSTALLED" at debug level and sets result code 2.
     */
    override fun logInstallResult(code: Int, data: Any?) {
    val id = when (code) {
        1 -> "RESULT_INSTALL_SUCCESS"
        2 -> "RESULT_ALREADY_INSTALLED"
        3 -> "RESULT_UNSUPPORTED_ART_VERSION"
        4 -> "RESULT_NOT_WRITABLE"
        5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
        7 -> "RESULT_IO_EXCEPTION"
        8 -> "RESULT_PARSE_EXCEPTION"
        10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"

        else -> ""
    }
    // Only the three failure codes log at error level with data as the throwable. For these codes
    // data must be a Throwable or null, or the cast throws.
    if (code == 6 || code == 7 || code == 8) {
        Log.e("ProfileInstaller", id, data as Throwable?)
    } else {
        Log.d("ProfileInstaller", id)
    }
    (target as ProfileInstallReceiver).setResultCode(code)
}
    /**
     * Hands service-worker request interception to the ServiceWorkerClientCompat target. Under the
     * WebView contract, a null return lets the request load normally.
     */
    override fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
    return (target as ServiceWorkerClientCompat).shouldInterceptRequest(request)
}
    /**
     * The feature list follows kind: 7 advertises the message-port callback, 6 the service-worker
     * hook. Every other kind, including 0, 14 and 23, reports the message listener with
     * array-buffer support.
     */
    override fun getSupportedFeatures(): Array<String> {
    return when (kind) {
        7 -> arrayOf("WEB_MESSAGE_CALLBACK_ON_MESSAGE")
        6 -> arrayOf("SERVICE_WORKER_SHOULD_INTERCEPT_REQUEST")
        else -> arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }
}
    /**
     * Converts the boundary message into its compat form before anything else. A message that
     * converts to null is dropped, and the listener is never called.
     */
    override fun onPostMessage(view: WebView?, message: InvocationHandler?, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: InvocationHandler?) {
    val compatMessage = WebMessageAdapter.webMessageCompatFromBoundaryInterface(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, message))
    if (compatMessage == null) return

    val proxy = BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface::class.java, replyProxy) as IsomorphicObjectBoundaryInterface
    // getOrCreatePeer keeps one reply proxy per boundary proxy, so repeated messages from the same
    // frame reuse the same reply object.
    val peer = proxy.getOrCreatePeer(ReplyProxyFactory(proxy, 0)) as JavaScriptReplyProxyImpl
    (target as WebViewCompat.WebMessageListener).onPostMessage(view, compatMessage, sourceOrigin, isMainFrame, peer)
}

    /**
     * Opens the file with the given RandomAccessFile mode and stores it as target for seekTo and
     * closeFile. FileNotFoundException is rewrapped so open and seek failures share one exception
     * type. An invalid mode string still throws IllegalArgumentException unwrapped.
     */
    @Throws(u5.FileAccessException::class)
    constructor(file: File, mode: String) : this(kind = 23) {
        try {
            target = RandomAccessFile(file, mode)
        } catch (ex: FileNotFoundException) {
            throw u5.FileAccessException(ex)
        }
    }

    /**
     * The null check throws before target is set, so no adapter ever holds a helper around a null
     * TextView.
     */
    constructor(textView: TextView) : this(kind = 0) {
        androidx.core.util.Preconditions.checkNotNull(textView, "textView cannot be null")
        target = TextViewHelper(textView)
    }

    /**
     * Reports the provider factory target's features as they are. The getters below forward the
     * same way and re-type each returned object as its boundary interface.
     */
    override fun getWebViewFeatures(): Array<String> {
    return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
}

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).createWebView(view))
}
    /**
     * Each Audience Network activity callback in this class forwards to the activity target
     * through its static access$ helpers and keeps the argument order.
     */
    override fun onSaveInstanceState(bundle: Bundle?) {
    AudienceNetworkActivity.`access$501`(target as AudienceNetworkActivity, bundle)
}
    override fun onCreate(bundle: Bundle?) {
    AudienceNetworkActivity.`access$001`(target as AudienceNetworkActivity, bundle)
}
    override fun onConfigurationChanged(configuration: Configuration?) {
    AudienceNetworkActivity.`access$901`(target as AudienceNetworkActivity, configuration)
}
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    AudienceNetworkActivity.`access$1101`(target as AudienceNetworkActivity, requestCode, resultCode, intent)
}
    override fun onResume() {
    AudienceNetworkActivity.`access$301`(target as AudienceNetworkActivity)
}
    /**
     * The reason code is not forwarded; the activity's finish helper takes no reason.
     */
    override fun finish(reason: Int) {
    AudienceNetworkActivity.`access$601`(target as AudienceNetworkActivity)
}
    override fun onPause() {
    AudienceNetworkActivity.`access$201`(target as AudienceNetworkActivity)
}

    /**
     * Builds an asynchronous Handler on the main looper, whose messages are not held back by sync
     * barriers. API 28 and later use Handler.createAsync. Older releases call the hidden
     * three-argument constructor by reflection.
     */
    constructor() : this(kind = 14) {
        val mainLooper = Looper.getMainLooper()
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Handler.createAsync(mainLooper)
    } else {
        try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
            )
            // The TRUE argument is the async flag; the Callback is left null.
            constructor.newInstance(mainLooper, null, java.lang.Boolean.TRUE)
        } catch (e: IllegalAccessException) {
            // If the constructor cannot be reached or created, a warning is logged and an ordinary
            // synchronous main-looper Handler is used instead, so construction still succeeds.
            Log.w("HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor", e
            )
            Handler(mainLooper)
        } catch (e: InstantiationException) {
            Log.w("HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor", e
            )
            Handler(mainLooper)
        } catch (e: NoSuchMethodException) {
            Log.w("HandlerCompat",
                "Unable to invoke Handler(Looper, Callback, boolean) constructor", e
            )
            Handler(mainLooper)
        } catch (e: InvocationTargetException) {
            // The constructor itself threw. Unchecked causes are rethrown unchanged, and a checked
            // cause is wrapped in RuntimeException.
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            } else if (cause is Error) {
                throw cause
            } else {
                throw RuntimeException(cause)
            }
        }
    }
    }

    /**
     * Returns the far edge including item decoration insets and margin, on the x axis for kind 0
     * and on y otherwise. For example, right 300 plus inset 8 plus margin 12 gives 320. The view's
     * layout params must be RecyclerView.LayoutParams.
     */
    override fun getEndWithMargin(view: View): Int {
    var endWithMargin = 0
    if (kind == 0) { //HORIZONTAL
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        endWithMargin = view.right + layoutParams.mDecorInsets.right + layoutParams.rightMargin
    } else {              //VERTICAL
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        endWithMargin = view.bottom + layoutParams.mDecorInsets.bottom + layoutParams.bottomMargin
    }
    return endWithMargin
}
    /**
     * The mirror of getEndWithMargin, subtracting inset and margin from the near edge. For
     * example, left 20 minus inset 4 minus margin 6 gives 10.
     */
    override fun getStartWithMargin(view: View): Int {
    var startWithMargin = 0
    if (kind == 0) { //HORIZONTAL
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        startWithMargin = view.left - layoutParams.mDecorInsets.left - layoutParams.leftMargin
    } else {              //VERTICAL
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        startWithMargin = view.top - layoutParams.mDecorInsets.top - layoutParams.topMargin
    }
    return startWithMargin
}

    /**
     * Moves the file pointer of the RandomAccessFile target. A negative position makes seek throw
     * IOException, which is rewrapped as FileAccessException.
     */
    @Throws(u5.FileAccessException::class)
    override fun seekTo(position: Long) {
        try {
            (target as RandomAccessFile).seek(position)
        } catch (e: IOException) {
            throw u5.FileAccessException(e)
        }
    }
    /**
     * Flushes the descriptor to storage, then closes the file even if the flush fails. A null
     * target is a no-op, and any failure is ignored.
     */
    override fun closeFile() {
        val file = target as RandomAccessFile?
        if (file != null) {
            try {
                file.use { it.fd.sync() }
            } catch (ignored: Throwable) {
            }
        }
    }


    /**
     * Same forwarding pattern: the target's drop-data provider is re-typed as its boundary
     * interface before it is returned. The proxy, service-worker, statics, tracing and converter
     * getters below do the same.
     */
    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(DropDataContentProviderBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).dropDataProvider)
}

    override fun getProxyController(): ProxyControllerBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ProxyControllerBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).proxyController)
}

    override fun getServiceWorkerController(): ServiceWorkerControllerBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(ServiceWorkerControllerBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).serviceWorkerController)
}

    override fun getStatics(): StaticsBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).statics)
}

    override fun getTracingController(): TracingControllerBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(TracingControllerBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).tracingController)
}

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
    return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java, (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter)
}

    /**
     * A successful AppsFlyer start clears every error field on the AFSource target, including the
     * failure count.
     */
    override fun onSuccess() {
    app.filelog.LogHelper.log("AFSource", "AppsFlyer start success")
    val afSource = target as app.attribution.source.AFSource
    afSource.errorCode = 0
    afSource.errorDesc = ""
    afSource.failCount = 0
}
    /**
     * Records the latest error code and text. Only code 40 raises failCount, so other codes leave
     * the count where it was. For example, two code-40 failures followed by one code-41 failure
     * leave failCount at 2, until onSuccess resets it to 0.
     */
    override fun onError(code: Int, errorDesc: String) {
    app.filelog.LogHelper.log("AFSource", "AppsFlyer start failed errorCode($code) errorDesc($errorDesc)")
    val afSource = target as app.attribution.source.AFSource
    afSource.errorCode = code
    afSource.errorDesc = errorDesc
    if (afSource.errorCode == 40) {
        afSource.failCount += 1
    }
}
    /**
     * Result and error both count the latch down, so a thread waiting on it resumes however the
     * call ends. The outcome itself is not kept.
     */
    override fun onResult(result: UserStateDetails?) {
    (target as CountDownLatch).countDown()
}
    override fun onError(e: Exception) {
    (target as CountDownLatch).countDown()
}
    /**
     * The fullscreen, play, volume and pause callbacks of the media view do nothing here. Only
     * onComplete acts.
     */
    override fun onEnterFullscreen(mediaView: MediaView?) {
    
}

    override fun onExitFullscreen(mediaView: MediaView?) {
    
}

    /**
     * Passes video completion on to the mapper's videoCallback. With no callback set, the event is
     * ignored.
     */
    override fun onComplete(mediaView: MediaView?) {
   val strategy = (target as n7.NativeAdMapper)
    if (strategy.videoCallback != null) {
        strategy.videoCallback.onVideoComplete()
    }
}

    override fun onFullscreenBackground(mediaView: MediaView?) {
    
}

    override fun onFullscreenForeground(mediaView: MediaView?) {
    
}

    override fun onPlay(mediaView: MediaView?) {
    
}

    override fun onVolumeChange(mediaView: MediaView?, volume: Float) {
    
}

    override fun onPause(mediaView: MediaView?) {
    
}

    /**
     * Returns the activity's own touch handling result, so the caller sees whether the event was
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
    return AudienceNetworkActivity.`access$1001`(target as AudienceNetworkActivity, event)
}

    override fun onDestroy() {
    AudienceNetworkActivity.`access$701`(target as AudienceNetworkActivity)
}

    override fun dump(prefix: String?, descriptor: FileDescriptor?, writer: PrintWriter?, args: Array<String>?) {
    AudienceNetworkActivity.`access$1201`(target as AudienceNetworkActivity, prefix, descriptor, writer, args)
}

    override fun onStart() {
    AudienceNetworkActivity.`access$101`(target as AudienceNetworkActivity)
}

    override fun onBackPressed() {
    AudienceNetworkActivity.`access$801`(target as AudienceNetworkActivity)
}

    override fun onStop() {
    AudienceNetworkActivity.`access$401`(target as AudienceNetworkActivity)
}

    /**
     * Drops messages that convert to null. Otherwise it wraps the raw port in a new
     * WebMessagePortImpl on each call before passing it to the callback.
     */
    override fun onMessage(port: InvocationHandler?, message: InvocationHandler?) {
    val compatMessage = WebMessageAdapter.webMessageCompatFromBoundaryInterface(BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface::class.java, message))
    if (compatMessage == null) return
    (target as WebMessagePortCompat.WebMessageCallbackCompat).onMessage(WebMessagePortImpl(port), compatMessage)
}

    /**
     * For kinds 15 to 18 the target is the CampaignAttribution reporter. Each branch first clears
     * reporting, then applies the parsed reply and notifies success even when parsing gave null.
     * Any other kind treats target as a list of event ids that were delivered and deletes them.
     */
    override fun onSuccess(result: String) {
    when (kind) {
        15 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            val json = CampaignAttribution.parseData(result)
            // Kind 15 only runs checkMatch and applies the result when the reply parses and its
            // "match" flag is true.
            if (json != null && json.optBoolean("match")) {
                val matched = reporter.checkMatch(result)
                reporter.applyResult(json, matched)
            }
            reporter.notifyReportSuccess(json)
        }
        16 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            // Kinds 16 to 18 cancel the task held by pendingTask once a reply arrives, if one is
            // set.
            reporter.pendingTask().value?.cancel()
            val matched = reporter.checkMatch(result)
            val json = CampaignAttribution.parseData(result)
            if (json != null) {
                reporter.applyResult(json, matched)
            }
            val type = CampaignType.IP_UA
            val testValue = campaign.CampaignRegistry.getValueFor(type)
            // In test mode a stored campaign value replaces the server response
            if (storage.AttrStorage.getBoolean("test_mode", false) && testValue != null && testValue.length != 0) {
                record.CampaignSaver.saveCampaign(type, testValue)
            } else {
                // Outside test mode, or when the stored test value is null or empty, the parsed
                // reply is stored as the IP_UA campaign.
                record.CampaignSaver.saveCampaign(type, json.toString())
            }
            reporter.notifyReportSuccess(json)
            // Only kinds 16 and 17 call finishRequest. Kinds 15 and 18 stop after the success
            // notice.
            reporter.finishRequest(matched)
        }
        17 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            reporter.pendingTask().value?.cancel()
            val matched = reporter.checkMatch(result)
            val json = CampaignAttribution.parseData(result)
            if (json != null) {
                reporter.applyResult(json, matched)
            }
            reporter.notifyReportSuccess(json)
            reporter.finishRequest(matched)
        }
        18 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            reporter.pendingTask().value?.cancel()
            val json = CampaignAttribution.parseData(result)
            if (json != null) {
                // Kind 18 applies the reply as unmatched without calling checkMatch.
                reporter.applyResult(json, false)
            }
            reporter.notifyReportSuccess(json)
        }
        else -> {
            val ids = target as List<*>
            // An empty id list skips both deletions and the log line.
            if (!ids.isEmpty()) {
                val eventList = app.events.EventStore.eventList
                val sizeBefore: Int
                val sizeAfter: Int
                // The list object itself is the lock. Both sizes are read inside it, so their
                // difference is exactly what this call removed. For example, 10 events with 3
                // matching ids give 10 and 7.
                synchronized(eventList.value) {
                    sizeBefore = eventList.value.size
                    eventList.value.removeAll { ids.contains(it.eventId) }
                    sizeAfter = eventList.value.size
                }
                val deletedFromCache = Ref.IntRef()
                val cache = app.cache.KVCache
                // The persisted copy is filtered separately, under the same lock as EventStore's
                // saves. deletedFromCache counts the removals for the log, and nothing is saved
                // when the cache has nothing to load.
                synchronized(eventList.value) {
                    val cached = cache.getEventList()?.toMutableList()
                    cached?.removeAll { e -> ids.contains(e.eventId).also { if (it) deletedFromCache.element++ } }
                    if (cached != null) {
                        cache.putEventList(cached)
                    }
                }
                app.filelog.LogHelper.log("EventStore",
                    "deleteEventList -> ids(" + ids + ") sizeBeforeDelete(" + sizeBefore + ") sizeAfterDelete("
                        + sizeAfter + ") sizeDeleteFromCache(" + deletedFromCache.element + ")")
            }
        }
    }
}

    /**
     * Every campaign kind clears reporting and reports the failure without calling finishRequest.
     * Kind 16 also overwrites any saved IP_UA campaign with an empty value.
     */
    override fun onFailed(message: String?) {
    when (kind) {
        16 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            record.CampaignSaver.saveCampaign(CampaignType.IP_UA, "")
            reporter.notifyReportFailed(message)
        }
        17 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            reporter.notifyReportFailed(message)
        }
        18 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            reporter.notifyReportFailed(message)
        }
        15 -> {
            val reporter = target as CampaignAttribution
            reporter.reporting = false
            reporter.notifyReportFailed(message)
        }
        else -> {
            // For the event kinds the undelivered ids go back to EventStore as pending. The cast
            // assumes every element is a String.
            app.events.EventStore.markPending((target as List<String>))
        }
    }
}

    /**
     * Handles a part-download response for the s5.PartDownloader target. Failure is always marked
     * the same way: success false and totalLength -1. The expected total is the value from
     * body.Kjv() plus startOffset. For example, startOffset 1000 and 5000 gives 6000.
     */
    override fun Kjv(call: Yhp_2?, response: hMq?) {
    if (response == null) {
        (target as s5.PartDownloader).success = false
        (target as s5.PartDownloader).totalLength = -1L
        return
    }

    var stream: InputStream? = null
    var body: AXE? = null
    try {
        (target as s5.PartDownloader).success = response.mc()
        if (!(target as s5.PartDownloader).success) {
            (target as s5.PartDownloader).success = false
            (target as s5.PartDownloader).totalLength = -1L
            return
        }

        body = response.enB()
        if ((target as s5.PartDownloader).success && body != null) {
            (target as s5.PartDownloader).totalLength = body.Kjv() + (target as s5.PartDownloader).startOffset
            stream = body.GNk()
        }
        // Without a stream nothing is written, but the finally block still closes the body and
        // response and checks for completion.
        if (stream == null) {
            return
        }

        // Reads fill the buffer from offset length, so data collects across reads until a flush.
        // Between flushes, length equals received modulo 8192. A full buffer therefore always
        // triggers a flush before the next read, so the read size never reaches zero. With a
        // 20000-byte body, writes happen at 8192, 16384 and 20000 bytes.
        val buffer = ByteArray(8192)
        var position = (target as s5.PartDownloader).startOffset
        var length = 0
        var received: Long = 0
        while (true) {
            val read = stream.read(buffer, length, 8192 - length)
            if (read == -1) {
                break
            }
            length += read
            received += read.toLong()
            // Write out on every full buffer and once the whole body has arrived
            val flush = received % 8192L == 0L ||
                received == (target as s5.PartDownloader).totalLength - (target as s5.PartDownloader).startOffset
            (target as s5.PartDownloader).listener.Yy()
            (target as s5.PartDownloader).listener.Ff()
            if (flush) {
                // The seek and write happen under the downloader's lock, so other code that locks
                // the same object cannot move the output pointer between them.
                synchronized((target as s5.PartDownloader).lock) {
                    val output = (target as s5.PartDownloader).output
                    val offset = position.toInt()
                    (target as s5.PartDownloader).listener.Yy()
                    try {
                        // The write offset is position rather than the stream offset, so each
                        // flushed chunk lands right after the previous one. position and length
                        // advance even if the write throws, which fails the part.
                        output.seek(offset.toLong())
                        output.write(buffer, 0, length)
                    } catch (e: Throwable) {
                        (target as s5.PartDownloader).success = false
                        (target as s5.PartDownloader).totalLength = -1L
                    }
                    position += length.toLong()
                    length = 0
                }
            }
        }
        (target as s5.PartDownloader).listener.Ff()
    } catch (e: Throwable) {
        (target as s5.PartDownloader).success = false
        (target as s5.PartDownloader).totalLength = -1L
    } finally {
        // Closes stream, body and response in that order. complete runs only if the part is still
        // successful and partFile's length equals totalLength, which includes startOffset. An
        // exception while closing skips completion without any report.
        try {
            stream?.close()
            body?.close()
            response.close()
            if ((target as s5.PartDownloader).success &&
                (target as s5.PartDownloader).partFile.length() == (target as s5.PartDownloader).totalLength) {
                s5.PartDownloader.complete(target as s5.PartDownloader)
            }
        } catch (ignored: Throwable) {
        }
    }
}

    /**
     * A transport error only marks the part as failed. No response exists here to close, and
     * complete is never called.
     */
    override fun Kjv(call: Yhp_2?, error: IOException?) {
    (target as s5.PartDownloader).success = false
    (target as s5.PartDownloader).totalLength = -1L
}

    /**
     * Only logs the compressed-profile diagnostic; unlike logInstallResult, it sets no result
     * code.
     */
    override fun logProfileCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
}
}
