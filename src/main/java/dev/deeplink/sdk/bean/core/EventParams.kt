/*
 * Holds one tracked event with its ids, time, type, user data, optional order data and an app
 * snapshot. The snapshot is filled in at construction by default. The mutable status, marked
 * GsonIgnore, says whether the event is idle or uploading.
 */
package dev.deeplink.sdk.bean.core

import android.content.res.Resources
import android.os.Build
import app.lifecycle.AfReporter
import dev.deeplink.json.GsonIgnore
import dev.deeplink.sdk.bean.OrderInfo
import dev.deeplink.sdk.config.AttrConfig
import appinfo.AppInfo

data class EventParams(
    /**
     * 事件记录唯一ID
     */
    val eventId: String,
    /**
     * 事件发生的时间
     */
    val eventTime: Long,
    /**
     * 事件类型
     */
    val eventType: String,
    /**
     * 状态，IDLE 或 UPLOADING
     */
    @field:GsonIgnore
    var status: Int = IDLE,
    /**
     * 操作的源头，比如app（表示app端）
     */
    val actionSource: String = "app",
    /**
     * 深度链的唯一ID
     */
    var deepLinkId: String?,
    /**
     * 安装序列号
     */
    val installSerialNum: String?,
    /**
     * 用户数据
     */
    val userDataV2: String,
    /**
     * 是否开启加密
     */
    val encrypted: Boolean = true,
    /**
     * 自定义数据
     */
    val customData: OrderInfo?,
    /**
     * 应用相关数据
     */
    val appData: AppData = AppData().apply {
        /**
         * This is read at each construction that omits appData.
         */
        val context = AttrConfig.context
        appVersion = AppInfo.getAppVersion(context)
        platform = "android"
        /**
         * This uses the system-wide locale, not the app's. It falls back to "en" when the first
         * entry is null.
         */
        locale = Resources.getSystem().configuration.locales.get(0)?.language
            ?: "en"
        osVersion = Build.VERSION.RELEASE
        /**
         * If getTimezone throws, timezone becomes an empty string rather than failing the event.
         */
        timezone = try {
            AfReporter.getTimezone()
        } catch (e: Exception) {
            ""
        }
    }
) {
    companion object {
        const val IDLE = 0
        const val UPLOADING = 1
    }
}
