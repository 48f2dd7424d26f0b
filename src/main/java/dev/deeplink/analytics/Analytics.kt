/*
 * Central event-logging facade that must be set up before use. setup stores the application
 * context and config, seeds default custom params, wires connectivity and time sync, and registers
 * an auth component. log then builds an ExpandedEvent with a generated id, device time,
 * offset-corrected event time and a snapshot of custom params, and passes it to every registered
 * IDataService; flush and clearServices act on the same set. Several public calls throw
 * IllegalStateException before setup, and log and flush return early while authorized is false.
 */
package dev.deeplink.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import app.analytics2.DebugLogService
import auth.AuthCallback
import app.event.EventIdGenerator
import app.logging.AppLogger
import app.network.ConnectivityHolder
import app.network.DefaultNetworkCallback
import app.network.Initializer
import app.network.OneTimeInit
import app.state.AppStartObserver
import app.timesync.SntpClient
import app.timesync.TaskRunnable
import app.timesync.TimeSyncManager
import dev.deeplink.analytics.config.AnalyticsConfig
import dev.deeplink.analytics.core.datastore.ExpandedEvent
import dev.deeplink.analytics.core.service.IDataService
import dev.deeplink.auth.DLinkAuth
import dev.deeplink.auth.LogPrinter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

@SuppressLint("StaticFieldLeak")
object Analytics {
    /**
     * Holds the application context from the first setup call; reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
        private set
    private var config: AnalyticsConfig? = null

    private var initialized = false
    /**
     * Starts true; when false, log and flush only write a log line and return.
     */
    internal var authorized = true
    /**
     * A set, so registering the same service twice keeps one entry; iteration works on a snapshot,
     * so services may register during a log call.
     */
    private val services by lazy { CopyOnWriteArraySet<IDataService>() }

    /**
     * ConcurrentHashMap rejects null values, which is why updateCustomParam removes the key for
     * null and setup substitutes empty or fallback strings.
     */
    private val customParams by lazy { ConcurrentHashMap<String, Any>() }

    val analyticsConfig: AnalyticsConfig?
        get() = config

    /**
     * Existing keys, including the defaults seeded by setup, are overwritten.
     */
    fun addCustomParams(params: Map<String, Any>) {
        if (initialized) {
            customParams.putAll(params)
        } else {
            throw IllegalStateException("Please call the initialization method of Analytics first.")
        }
    }

    /**
     * Before setup this does nothing rather than throwing; afterwards log reaches no service until
     * register is called again.
     */
    fun clearServices() {
        if (initialized) {
            services.forEach { it.release() }
            services.clear()
        }
    }

    fun flush() {
        if (!authorized) {
            AppLogger.log("Core", "flush failed, auth false")
            return
        }
        if (initialized) {
            services.forEach { it.flush(false) }
        } else {
            throw IllegalStateException("Please call the initialization method of Analytics first.")
        }
    }

    /**
     * No setup check here: before setup any key returns null.
     */
    fun getCustomParam(key: String): Any? {
        return customParams[key]
    }

    fun log(eventName: String, eventParams: Map<String, Any>? = null, priority: Int = 0) {
        if (!authorized) {
            AppLogger.log("Core", "log failed, auth false")
            return
        }
        if (!initialized) {
            throw IllegalStateException("Please call the initialization method of Analytics first.")
        }
        // Copied so later param updates do not change an event already built.
        val commonParameters = HashMap(customParams)
        // prefix, nano time, random number and a running counter
        val eventId = "${EventIdGenerator.idPrefix}_${System.nanoTime()}_${(100..1000).random()}_${EventIdGenerator.counter.getAndIncrement()}"
        ExpandedEvent().apply {
            this.eventId = eventId
            this.eventName = eventName
            deviceTime = System.currentTimeMillis()
            // Example: deviceTime 1000 with offsetMs 250 gives eventTime 1250; with no timeSync
            // the two are equal.
            eventTime = deviceTime + (EventIdGenerator.timeSync?.offsetMs ?: 0L)
            this.eventParams = eventParams
            this.customParams = commonParameters
            this.priority = priority
        }.let {
            // Every service receives the same event instance.
            services.forEach { service ->
                service.handle(it)
            }
        }
    }

    fun register(service: IDataService) {
        if (initialized) {
            services.add(service)
        } else {
            throw IllegalStateException("Please call the initialization method of Analytics first.")
        }
    }

    /**
     * A repeat call ignores the new context and config; its only effect is adding a
     * DebugLogService when debugMode is on and none is registered.
     */
    fun setup(context: Context, config: AnalyticsConfig) {
        if (initialized) {
            if (config.debugMode) {
                val appLogService = services.find {
                    it is DebugLogService
                }
                if (appLogService != null) return
                register(DebugLogService(mContext))
            }
            return
        }
        // Set before the remaining steps so the register call in debug mode passes its
        // initialization check.
        initialized = true

        // The application context is kept so the stored reference does not tie the object to an
        // activity.
        this.mContext = context.applicationContext
        this.config = config
        if (config.debugMode) {
            AppLogger.debugEnabled = true
        }
        AppLogger.log("Core", "setup -> $config")

        customParams.apply {
            clear()
            put("os", "android")
            put("osVersion", Build.VERSION.RELEASE ?: "")
            put("deviceModel", Build.MODEL)
            // Any failure while reading the system locale falls back to "unknown".
            put("osLanguage", try {
                Resources.getSystem().configuration.locales[0].language
            } catch (e: Throwable) {
                "unknown"
            })
            put("appVersion", AppLogger.appVersion(mContext))
        }
        // runs only once per process
        if (!OneTimeInit.started) {
            OneTimeInit.started = true
            val observer = AppStartObserver()
            Initializer.execute(TaskRunnable(observer, 1))
        }
        // If the service is missing, the safe cast leaves null and the callback registration below
        // is skipped.
        ConnectivityHolder.connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ConnectivityHolder.connectivityManager?.registerDefaultNetworkCallback(DefaultNetworkCallback(0))
        // Stored before any later log call, which reads its offset for eventTime.
        EventIdGenerator.timeSync = TimeSyncManager(mContext, SntpClient()).also {
            it.requestSync(true)
        }
        if (config.debugMode) {
            LogPrinter.enableLog()
            register(DebugLogService(mContext))
        }
        DLinkAuth.registerAuthComponent(context, AuthCallback(config, 0))
    }

    /**
     * Does nothing before setup, since config is still null.
     */
    fun updateCryptKey(cryptKey: String) {
        config?.updateCryptKey(cryptKey)
    }

    fun updateCustomParam(key: String, value: Any?) {
        if (!initialized) {
            throw IllegalStateException("Please call the initialization method of Analytics first.")
        }
        if (value == null) {
            customParams.remove(key)
        } else {
            customParams[key] = value
        }
    }
}
