/*
 * Singleton entry point for install attribution. init validates credentials and loads the
 * persistent KVCache. It reconciles that cache with the in-memory AttrStorage, builds one shared
 * OkHttpClient, registers lifecycle, activity and network callbacks, and starts background tasks
 * for loading events, the DNS check and the GAID lookup. Most setters only write AttrStorage, so
 * calling them before init shapes what init does: the pre-install flag, campaign sources, disabled
 * preset events and GAID or user info set earlier all win over defaults. The initialized flag
 * blocks a second init, and gated getters return null, false or an empty string until init
 * succeeds.
 */
package dev.deeplink.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

import androidx.annotation.Keep

import com.google.android.gms.appset.AppSet

import dev.deeplink.sdk.bean.UserInfo
import dev.deeplink.sdk.campaign.CampaignType
import dev.deeplink.sdk.campaign.OnCampaignListener
import dev.deeplink.sdk.campaign.validator.ICampaignValidator
import dev.deeplink.sdk.config.AttrConfig
import dev.deeplink.sdk.config.LoggerConfig
import dev.deeplink.sdk.config.ThirdPartyConfig
import dev.deeplink.sdk.log.IAttrLogger
import dev.deeplink.sdk.util.AppStatusLifecycleObserver

import storage.AttrStorage
import core.AttrTimeoutTask
import core.InitCallbackInvoker
import core.LifecycleListener
import core.NetworkStateListener

import app.cache.KVCache

import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import app.attribution.source.MetaInstallSource

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

import org.json.JSONObject

import app.ixsaza.ClientIpDetector

import app.filelog.FileLogger
import app.filelog.LogHelper
import app.filelog.LoggerConfig as FileLoggerConfig
import app.filelog.ResetUploadingFlagAction

import http.DnsHijackCheck
import sdk.http.HttpDnsSwitch
import sdk.http.HttpDnsResolver
import app.network.ClientEvents
import sdk.http.HttpRequest

import flow.ActivityCallbackRegistrar
import app.flow.ActivityCallbacks
import app.flow.AppSetIdCallback
import app.flow.AppStatusManager
import flow.NetworkMonitor
import app.network.Initializer
import app.flow.TaskScheduler

import app.events.EventStore
import app.events.EventTracker
import app.events.FlushEventsAction

import report.GaidCoroutine
import app.analytics2.ReportCoroutine

import app.timesync.TaskRunnable

import app.attribution.CampaignAttribution
import app.attribution.CampaignDispatcher
import app.attribution.SecondaryIpRegistry

import campaign.CampaignRegistry

import attr.AttrCache

import callback.TaskEndHandler

import network.NetworkCallbackAdapter

import failure.AppSetFailureListener

import success.AppSetSuccessListener

import record.CampaignSaver

import validator.CampaignValidatorRegistry

object AttrSdk : IAttrSdk {
    @Keep
    const val ORDER_INFO = "order_info"
    @Keep
    const val EVENT_ID = "event_id"
    @Keep
    const val EVENT_TIME = "event_time"

    /**
     * Set to true only after validateParams passes and cleared by release. It gates the getters,
     * the account and device ready notifications, and the KV writes in setPreInstall and
     * setUserInfo.
     */
    private var initialized = false
    private var campaignListener: OnCampaignListener? = null
    private var attributionListener: OnAttributionListener? = null
    private var extraInfoListener: OnExtraInfoListener? = null
    private var ipDetector: ClientIpDetector? = null
    private var networkMonitor: NetworkMonitor? = null
    private var lifecycleListener: LifecycleListener? = null
    /**
     * Held weakly so the SDK does not keep a destroyed Activity alive; getCurrentActivity then
     * yields null.
     */
    private var currentActivity: WeakReference<Activity?>? = null
    /**
     * Non-null while a timeout check is scheduled; startAttrTimeoutChecker reads this to avoid
     * scheduling twice.
     */
    private var attrTimeoutJob: Job? = null
    private var metaInstallSource: MetaInstallSource? = null

    /**
     * Cancels any pending timeout check and clears the field so startAttrTimeoutChecker can
     * schedule a new one later.
     */
    fun cancelAttrTimeoutChecker() {
        attrTimeoutJob?.cancel()
        attrTimeoutJob = null
    }

    /**
     * Builds the monitor only while the field is null, so repeated init calls reuse the first one.
     * The system callback is registered at most once, guarded by monitor.registered. A failed
     * registration is only logged, and the monitor is still stored.
     */
    private fun startNetworkMonitor() {
        if (networkMonitor == null) {
            val monitor = NetworkMonitor()
            val listener = NetworkStateListener()
            synchronized(monitor.listeners) {
                if (!monitor.listeners.contains(listener)) {
                    monitor.listeners.add(listener)
                }
            }
            // Relies on init having already set AttrConfig.context.
            val context = AttrConfig.context
            // 只注册一次系统网络回调
            if (!monitor.registered) {
                monitor.registered = true
                try {
                    // The safe cast yields null if the service is unavailable, and then no
                    // callback is registered.
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    monitor.connectivityManager = manager
                    manager?.registerDefaultNetworkCallback(NetworkCallbackAdapter(monitor, 1))
                } catch (e: Exception) {
                    LogHelper.log("NetworkUtil", "registerDefaultNetworkCallback failed -> ${e.message}")
                }
            }
            networkMonitor = monitor
        }
    }

    /**
     * Schedules the one-minute timeout task only when every guard passes. The last response must
     * not be empty, attribution must not have succeeded, no timeout log may be uploaded or
     * pending, an account id must exist, and no job may already exist. A null KV boolean counts as
     * false.
     */
    private fun startAttrTimeoutChecker() {
        if (HttpRequest.lastResponseEmpty) return

        // 如果归因已经成功，则无需启动超时检测
        val kv = KVCache
        kv.getBoolean("attribution_success", false)?.let {
            if (it) return
        }
        // 如果日志已经上传过，则无需启动超时检测
        kv.getBoolean("attr_timeout_log_uploaded", false)?.let {
            if (it) return
        }
        // 如果之前已标记需要上传超时日志，则无需再次启动超时检测
        kv.getBoolean("attr_timeout_log_need_upload", false)?.let {
            if (it) return
        }
        // 如果没有 accountId，则无需启动超时检测
        val accountId = AttrStorage.getString("account_id", "")
        if (accountId.isEmpty()) return
        // 如果已经启动过超时检测，则无需再次启动
        if (attrTimeoutJob != null) return
        LogHelper.log("AttrSdk", "startAttrTimeoutChecker")
        // 启动超时检测(1分钟)
        attrTimeoutJob = TaskScheduler.schedule(60000L, AttrTimeoutTask.instance)
    }

    /**
     * Starts a log upload only if the need-upload flag is true, the uploaded flag is not true, an
     * account id exists and LogHelper.uploading is false.
     */
    private fun uploadTimeoutLog() {
        val accountId = AttrStorage.getString("account_id", "")
        val kv = KVCache
        // 是否需要上传日志
        if (kv.getBoolean("attr_timeout_log_need_upload", false) != true) return
        // 是否已经上传过
        kv.getBoolean("attr_timeout_log_uploaded", false)?.let {
            if (it) return
        }
        if (accountId.isNotEmpty() && !LogHelper.uploading) {
            // The flag is set before the launch, so a second call made meanwhile sees it and
            // starts no parallel upload.
            LogHelper.uploading = true
            TaskScheduler.launchTask(
                "UploadLog",
                ReportCoroutine(accountId, null, 4),
                ResetUploadingFlagAction,
                workMode = 5
            )
        }
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun addSupportCampaign(campaignType: CampaignType) {
        val source = synchronized(CampaignRegistry.sources) {
            val onlyOne = CampaignRegistry.sources.none { it.campaignType == campaignType }
            (if (onlyOne) CampaignRegistry.createSource(campaignType) else null)?.apply {
                LogHelper.log("CampaignSource", "add source ${this.campaignType}")
                CampaignRegistry.sources.add(this)
            }
        }
        // After init the default-source step has already run, so a newly added type is queried at
        // once instead of waiting.
        if (source != null && initialized) {
            // 已经初始化过, 立即查询新添加的 campaign source
            CampaignRegistry.queryCampaign(AttrConfig.context, campaignType)
        }
    }

    /**
     * Returns null before init, when nothing is stored, or when the stored text is not valid JSON,
     * because the JSONObject parse error is caught.
     */
    override fun getAttribution(): JSONObject? {
        val ok = checkInitialized("getAttribution failed")
        if (!ok) return null
        return try {
            val jsonStr = KVCache.getString("attribution_info", "")
            if (jsonStr.isEmpty()) {
                return null
            } else {
                JSONObject(jsonStr)
            }
        } catch (e: Exception) {
            return null
        }
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun getCampaignInfo(campaignType: CampaignType): String {
        val ok = checkInitialized("getCampaignInfo failed")
        if (!ok) return ""
        return AttrCache.getCampaignInfo(campaignType.value)
    }

    /**
     * Not gated by init; returns an empty string when no id was set.
     */
    override fun getDeviceId(): String {
        return AttrStorage.getString("device_id", "")
    }

    /**
     * The steps below run in order, because later steps read values the earlier ones restore or
     * create.
     */
    override fun init(
        context: Context,
        accountId: String,
        devToken: String,
        thirdPartyConfig: ThirdPartyConfig?,
        callback: OnInitializationCallback?
    ) {
        // Repeated calls are ignored until release clears the flag.
        if (initialized) return
        // 校验参数
        if (!validateParams(accountId, devToken, callback)) return
        initialized = true

        Log.i("AttrSdk", "sdk version 2.5.4")

        // Stores the application context rather than an Activity, so no Activity is retained.
        AttrConfig.context = context.applicationContext
        AttrConfig.thirdPartyConfig = thirdPartyConfig

        val kv = KVCache
        // Must run before any KVCache read below.
        kv.init(context)

        // 安装后,初始化日志模块(如果还没初始化好)
        val isFirstOpen = kv.getBoolean("first_open", true).let { it == null || it }
        val attributionSuccess = kv.getBoolean("attribution_success", false)
        // The file logger is created only on a first open, before attribution succeeded, and when
        // none exists; if creation throws, LogHelper.release is called.
        if (isFirstOpen && !(attributionSuccess == true) && LogHelper.fileLogger == null) {
            try {
                // 写入目录
                val filesDir = AttrConfig.context.getDir("dlink", Context.MODE_PRIVATE)
                val dir = "${filesDir.absolutePath}/log"
                val logDirPath = File(dir).absolutePath

                val config = FileLoggerConfig(logDirPath)
                LogHelper.fileLogger = FileLogger(config)
            } catch (e: Exception) {
                LogHelper.release()
            }
        }

        // 创建共享的 OkHttpClient
        synchronized(HttpDnsResolver.lock) {
            if (HttpDnsResolver.client == null) {
                val unit = TimeUnit.MILLISECONDS
                val client = OkHttpClient.Builder()
                    .connectTimeout(20000L, unit)
                    .writeTimeout(20000L, unit)
                    .readTimeout(20000L, unit)
                    .connectionSpecs(
                        listOf(
                            ConnectionSpec.MODERN_TLS,
                            ConnectionSpec.COMPATIBLE_TLS,
                            ConnectionSpec.CLEARTEXT
                        )
                    )
                    .dns(HttpDnsResolver())
                    .eventListenerFactory(ClientEvents.factory)
                    .build()
                HttpDnsResolver.client = client
            }
        }

        // 读取缓存GAID, 如果RAM中没有GAID, 则更新到RAM
        val gaid = kv.getString("gaid", "")
        if (!gaid.isNullOrEmpty() && AttrStorage.getString("gaid", "").isEmpty()) {
            setGaid(gaid)
        }

        // 读取缓存user_info, 与RAM中user_info同步
        val sUserInfo = kv.getObject("user_info", UserInfo::class.java) as UserInfo?
        val userInfo = AttrStorage.memoryCache.value["user_info"] as? UserInfo
        if (userInfo == null) {
            sUserInfo?.let { AttrStorage.put("user_info", it) }
        } else {
            kv.putObject("user_info", userInfo)
            // 如果KV中与RAM中user_info信息不同, 记录UserDetailChanged事件
            if (!userInfo.isSame(sUserInfo)) {
                logEvent("UserDetailChangedEvent", null)
            }
        }

        // 读取缓存install_time, 如果RAM中没有install_time, 则更新到RAM
        val installTime = kv.getInstallTime()
        if (installTime != 0L && AttrStorage.getLong("install_time") == 0L) {
            setInstallTime(installTime)
        }

        // 读取缓存install_id, 如果RAM中没有install_id, 则更新到RAM
        val installId = kv.getString("install_id", "")
        if (!installId.isNullOrEmpty() && AttrStorage.getString("install_id", "").isEmpty()
        ) {
            setInstallId(installId)
        }
        // RAM中有预装标志时补充到KV中
        val isPreInstall = AttrStorage.getBoolean("is_pre_install", false)
        if (isPreInstall) {
            kv.putBoolean("is_pre_install", isPreInstall)
        }

        // Guarded process-wide, so the lifecycle observer task starts once even across release and
        // init cycles.
        if (!AppStatusManager.isActive) {
            AppStatusManager.isActive = true
            Initializer.execute(TaskRunnable(AppStatusLifecycleObserver(), 13))
        }
        // A fresh listener is made per init; release removes it from AppStatusManager.
        lifecycleListener = LifecycleListener()
        AppStatusManager.addListener(lifecycleListener!!)

        // The Application comes from an Activity, an Application or the application context. If
        // none is found, nothing is registered, but the flag is still set.
        if (!ActivityCallbackRegistrar.registered) {
            ActivityCallbackRegistrar.registered = true
            val application = when (context) {
                is Activity -> {
                    context.application
                }

                is Application -> {
                    context
                }

                else -> {
                    val applicationContext = context.applicationContext
                    if (applicationContext is Application) applicationContext else null
                }
            }
            application?.registerActivityLifecycleCallbacks(ActivityCallbacks(0))
        }

        // 监听网络状态变化
        startNetworkMonitor()

        // 加载本地缓存的事件列表
        TaskScheduler.launchTask(
            "loadEventList",
            ReportCoroutine(FlushEventsAction, null, 3),
            null,
            workMode = 21
        )
        // 首次进入|卸载后重装时生成install_id并写入KV缓存
        if (kv.getString("install_id", "").isEmpty()) {
            val uuid = UUID.randomUUID().toString()
            kv.putString("install_id", uuid)
            // 更新到RAM中
            if (uuid.isNotEmpty() && AttrStorage.getString("install_id", "")
                    .isEmpty()
            ) {
                AttrStorage.put("install_id", uuid)
            }
        }

        // 首次进入|卸载后重装时记录AppActivate事件
        if (kv.getInstallTime() == 0L) {
            kv.setInstallTime(System.currentTimeMillis())
            val shouldTrackAppActivate =
                AttrStorage.getBoolean("preset_events_enable", true)
            if (shouldTrackAppActivate) {
                // Track $AppActivate event
                logEvent("AppActivateEvent", null)
            }
        }

        // RAM中没有install_time时,KV中检查install_time时复制到RAM一份
        if (AttrStorage.getLong("install_time") == 0L) {
            val installTime = kv.getInstallTime()
            if (installTime != 0L) {
                setInstallTime(installTime)
            }
        }

        // The detector is created once with the first init's credentials, but detectIp is
        // requested on every init.
        if (ipDetector == null) {
            ipDetector = ClientIpDetector(accountId, devToken)
        }
        ipDetector?.detectIp(true)

        // 启动DNS劫持检测
        if (!HttpDnsSwitch.httpDnsEnabled) {
            TaskScheduler.launchTask(
                "DNSHijack",
                DnsHijackCheck(2, null),
                null,
                workMode = 21
            )
        }

        // 不自动初始化appsflyer时, 直接启用appsFlyerEnable
        AttrConfig.thirdPartyConfig?.let {
            if (!it.autoInitAppsFlyer) {
                LogHelper.log("AttrSdk", "autoInitAppsFlyer is false, appsFlyerEnable set true")
                kv.putBoolean("apps_flyer_enable", true)
            }
        }

        // 如果没有手动配置的campaign source，使用默认值列表
        if (CampaignRegistry.sources.isEmpty()) {
            val defaultSources = mutableListOf<CampaignType>()
            // 预装包归因
            if (AttrStorage.getBoolean("is_pre_install", false)) {
                defaultSources.add(CampaignType.PRE_INSTALL)
            } else {
                // 预装包判断之外的基础来源
                defaultSources.add(CampaignType.CLIPBOARD)
                defaultSources.add(CampaignType.GP_INSTALL_REFERRER)
                // 根据metaAppId配置决定是否添加 Meta Install Referrer
                AttrConfig.thirdPartyConfig?.metaAppId?.let {
                    if (it.isNotEmpty()) {
                        defaultSources.add(CampaignType.META_INSTALL_REFERRER)
                    }
                }
            }
            // 根据appsFlyerDevKey配置决定是否添加 AFConversionData
            AttrConfig.thirdPartyConfig?.appsFlyerDevKey?.let {
                if (it.isNotEmpty()) {
                    defaultSources.add(CampaignType.AF_CONVERSION_DATA)
                }
            }
            // The list always has at least one entry here, so setSupportCampaigns does not ignore
            // it.
            setSupportCampaigns(defaultSources)
        }

        // 查询app_set_id
        try {
            val client = AppSet.getClient(context.applicationContext)
            client.appSetIdInfo
                .addOnSuccessListener(AppSetSuccessListener(4, AppSetIdCallback))
                .addOnFailureListener(AppSetFailureListener(2))
        } catch (e: Throwable) {
            LogHelper.log("AppSetUtil", "query AppSetId failed -> ${e.message}")
        }
        // Wraps the caller's callback. It runs at once when a GAID is known, otherwise it is
        // chained behind the background GAID task.
        val initCallback = InitCallbackInvoker(callback, context, 1)
        // 获取 gaid
        if (AttrStorage.getString("gaid", "").isEmpty()) {
            val deviceCallback = TaskEndHandler(initCallback, 4)
            val gaidTask = GaidCoroutine(AttrConfig.context, deviceCallback, null, 6)
            TaskScheduler.launchTask(
                "getGaid",
                gaidTask,
                TaskEndHandler(deviceCallback, 12),
                workMode = 5
            )
        } else {
            initCallback.invoke()
        }
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun isCampaignInfoQueried(campaignType: CampaignType): Boolean {
        // Returns false before init.
        val ok = checkInitialized("isCampaignInfoQueried failed")
        if (!ok) {
            return false
        }
        return AttrCache.isCampaignQueried(campaignType.value)
    }

    /**
     * Clears only the flag, the lifecycle listener and the DNS switch. The HTTP client, network
     * monitor, IP detector and registered callbacks stay, and their guards make the next init
     * reuse them.
     */
    override fun release() {
        if (!initialized) return
        initialized = false
        // remove lifecycle observer
        lifecycleListener?.let {
            AppStatusManager.removeListener(it)
        }
        // 关闭 DNS 劫持开关，重置为未检测状态
        HttpDnsSwitch.httpDnsEnabled = false
    }

    /**
     * Always stores the id. After init, and if the caller asked to wait for it, every install
     * handler and re-engagement registrant still waiting reports its cached campaign.
     */
    override fun setAccountId(accountId: String) {
        AttrStorage.put("account_id", accountId)
        if (initialized && accountId.isNotEmpty() && AttrStorage.getBoolean(
                "wait_for_account_id",
                false
            )
        ) {
            for (handler in CampaignDispatcher.handlers.value) {
                if (handler.waitsForAccountId()) {
                    LogHelper.log("InstallCampaign-Reporter", "notifyAccountIdReady -> ${handler.campaignType}")
                    handler.reportCachedCampaign(false)
                }
            }
            for (handler in SecondaryIpRegistry.registrants) {
                if (handler.isWaitingForAccountId) {
                    LogHelper.log(
                        "ReEngagementCampaign-Reporter",
                        "notifyAccountIdReady -> ${CampaignType.RE_ENGAGEMENT}"
                    )
                    handler.reportCachedCampaign(false)
                }
            }
        }
        // 执行超时检测
        startAttrTimeoutChecker()
        uploadTimeoutLog()
    }

    override fun setCampaignValidator(validator: ICampaignValidator) {
        // Keyed by the type's value, so a later validator for the same type replaces the earlier
        // one.
        CampaignValidatorRegistry.validators[validator.type().value] = validator
    }

    /**
     * Same flow as setAccountId for device id waiters. In addition, stored events lacking a device
     * id get this one and are flushed at once.
     */
    override fun setDeviceId(deviceId: String) {
        AttrStorage.put("device_id", deviceId)
        if (initialized && deviceId.isNotEmpty() && AttrStorage.getBoolean(
                "wait_for_device_id",
                false
            )
        ) {
            for (handler in CampaignDispatcher.handlers.value) {
                if (handler.waitsForDeviceId()) {
                    LogHelper.log("InstallCampaign-Reporter", "notifyDeviceIdReady -> ${handler.campaignType}")
                    handler.reportCachedCampaign(false)
                }
            }
            for (handler in SecondaryIpRegistry.registrants) {
                if (handler.isWaitingForDeviceId) {
                    LogHelper.log("ReEngagementCampaign-Reporter", "notifyDeviceIdReady -> ${CampaignType.RE_ENGAGEMENT}")
                    handler.reportCachedCampaign(false)
                }
            }
            // device_id 就绪后补填历史事件并立即上报
            EventStore.fillMissingDeviceId(deviceId)
            reportEventsImmediately()
        }
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun setFakeCampaignInfo(campaignType: CampaignType, campaignInfo: String) {
        // Keyed by the type's value, overwriting any earlier entry for that type.
        CampaignRegistry.valueMap[campaignType.value] = campaignInfo
    }

    override fun setLogger(logger: IAttrLogger) {
        LogHelper.logger = logger
    }

    /**
     * Memory is always updated. The cache is written only after init; before that, init copies a
     * true flag itself.
     */
    override fun setPreInstall(preInstall: Boolean, campaignName: String, utmSource: String) {
        AttrStorage.put("is_pre_install", preInstall)
        AttrStorage.put("campaign_name", campaignName)
        AttrStorage.put("utm_source", utmSource)
        if (initialized) {
            KVCache.putBoolean("is_pre_install", preInstall)
        }
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun setSupportCampaigns(list: List<CampaignType>) {
        // An empty list is ignored and the current sources stay in place.
        if (list.isEmpty()) return
        // Each source is reset, with errors swallowed so one failure does not stop the rest, then
        // cleared. Duplicates are dropped by value while keeping first-seen order: CLIPBOARD,
        // GP_INSTALL_REFERRER, CLIPBOARD yields two sources. Types with no created source are
        // skipped.
        synchronized(CampaignRegistry.sources) {
            CampaignRegistry.sources.forEach { s ->
                try {
                    s.reset()
                } catch (_: Exception) {
                }
            }
            CampaignRegistry.sources.clear()
            val seen = HashSet<String>()
            val finalList = ArrayList<CampaignType>()
            // 去重
            for (t in list) {
                val key = t.value
                if (seen.add(key)) finalList += t
            }
            for (t in finalList) {
                val s = CampaignRegistry.createSource(t) ?: continue
                LogHelper.log("CampaignSource", "add source ${s.campaignType}")
                CampaignRegistry.sources.add(s)
            }
        }
    }

    /**
     * Memory is always updated. After init, a change event is logged when the cache was empty and
     * info is non-null, or when the two differ. The new value, null included, is then cached.
     */
    override fun setUserInfo(info: UserInfo?) {
        AttrStorage.put("user_info", info)
        if (initialized) {
            val kv = KVCache
            val sUserInfo = kv.getObject("user_info", UserInfo::class.java) as UserInfo?
            if (if (sUserInfo == null) info != null else !sUserInfo.isSame(info)) {
                logEvent("UserDetailChangedEvent", null)
            }
            kv.putObject("user_info", info)
        }
    }

    /**
     * Only the first registrant receives the deeplink. With none registered, the call does
     * nothing.
     */
    override fun trackAppReEngagement(deeplinkInfo: String) {
        val ok = checkInitialized("trackAppReEngagement failed")
        if (!ok) return
        val handler: CampaignAttribution? =
            SecondaryIpRegistry.registrants.firstOrNull()
        handler?.onCampaignData(
            hashMapOf<String, Any>("deeplink_info" to deeplinkInfo),
            false
        )
    }

    /**
     * Logs the caller's message with a hint when init has not run, and returns the flag.
     */
    private fun checkInitialized(message: String): Boolean {
        if (!initialized) {
            LogHelper.log("AttrSdk", "$message -> call AttrSdk.init first")
        }
        return initialized
    }

    /**
     * 校验初始化参数
     */
    private fun validateParams(
        accountId: String,
        devToken: String,
        callback: OnInitializationCallback?
    ): Boolean {
        // accountId is checked first, so if both values are empty the callback gets 100.
        // AttrConfig is written only when both checks pass.
        if (accountId.isEmpty()) {
            LogHelper.log("AttrSdk", "invalid params -> accountId($accountId)")
            callback?.onCompleted(100)
            return false
        }
        if (devToken.isEmpty()) {
            LogHelper.log("AttrSdk", "invalid params -> devToken($devToken)")
            callback?.onCompleted(101)
            return false
        }
        // 保存配置
        with(AttrConfig) {
            this.accountId = accountId
            this.devToken = devToken
        }
        return true
    }

    /**
     * 获取归因监听器
     */
    fun getAttributionListener(): OnAttributionListener? {
        return this.attributionListener
    }

    /**
     * 获取安装归因监听器
     */
    fun getCampaignListener(): OnCampaignListener? {
        return this.campaignListener
    }

    /**
     * 获取上一个显示的Activity实例
     */
    fun getCurrentActivity(): Activity? {
        // Null if no Activity was set or it has been garbage collected.
        return currentActivity?.get()
    }

    /**
     * 获取额外信息监听器
     */
    fun getExtraInfoListener(): OnExtraInfoListener? {
        return this.extraInfoListener
    }

    /**
     * 获取网络是否可用状态
     */
    fun isNetworkAvailable(): Boolean {
        // False when the monitor was never started.
        return networkMonitor?.getAvailable() ?: false
    }

    /**
     * Must be called before the first init to suppress AppActivateEvent.
     */
    override fun disablePresetEvents() {
        AttrStorage.put("preset_events_enable", false)
    }

    override fun logEnabled() {
        AttrConfig.logConfig = LoggerConfig(1)
    }

    /**
     * Not gated by init; a failure in the tracker is only logged.
     */
    override fun logEvent(eventType: String, extras: Map<String, Any?>?) {
        try {
            EventTracker.logEvent(eventType, extras)
        } catch (e: Exception) {
            LogHelper.log("AttrSdk", "logEvent($eventType) failed -> ${e.message}")
        }
    }

    override fun reportEventsImmediately() {
        val ok = checkInitialized("reportEventsImmediately failed")
        if (!ok) return
        // Requests an immediate flush of the pending events.
        EventTracker.flushEvents(true)
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun setCampaignInfoQueried(campaignType: CampaignType) {
        val ok = checkInitialized("setCampaignInfoQueried failed")
        if (!ok) return
        // Marks the type as queried by saving an empty campaign string.
        CampaignSaver.saveCampaign(campaignType, "")
    }

    override fun setCurrentActivity(activity: Activity) {
        // 缓存当前 activity
        currentActivity = WeakReference(activity)
        // Caching the Activity also signals the app as in the foreground.
        AppStatusManager.notifyForeground()
    }

    /**
     * Like the simple setters below, it only writes memory; other components read these values.
     */
    override fun setCustomParams(map: MutableMap<String, out Any>) {
        AttrStorage.put("dev_custom_params", map)
    }

    override fun setGaid(gaid: String) {
        AttrStorage.put("gaid", gaid)
    }

    override fun setInstallAttributionWindow(installAttributionWindow: Long) {
        AttrStorage.put("install_attribution_window", installAttributionWindow)
    }

    override fun setInstallId(installId: String) {
        AttrStorage.put("install_id", installId)
    }

    override fun setInstallTime(installTime: Long) {
        AttrStorage.put("install_time", installTime)
    }

    override fun setOnAttributionListener(listener: OnAttributionListener) {
        this.attributionListener = listener
    }

    @Deprecated(message = "Deprecated and no longer supported")
    override fun setOnCampaignListener(listener: OnCampaignListener) {
        this.campaignListener = listener
    }

    override fun setOnExtraInfoListener(listener: OnExtraInfoListener) {
        this.extraInfoListener = listener
    }

    override fun setPackageSource(packageSource: String) {
        AttrStorage.put("package_source", packageSource)
    }

    override fun setTestMode(testMode: Boolean) {
        AttrStorage.put("test_mode", testMode)
    }

    override fun setWaitForAccountId(wait: Boolean) {
        // setAccountId reads this flag to decide whether to notify waiting handlers.
        AttrStorage.put("wait_for_account_id", wait)
    }

    override fun setWaitForDeviceId(wait: Boolean) {
        // setDeviceId reads this flag to decide whether to notify waiting handlers and backfill
        // events.
        AttrStorage.put("wait_for_device_id", wait)
    }
}
