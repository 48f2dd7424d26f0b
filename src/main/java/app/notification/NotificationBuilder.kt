/*
 * Collects a notification's parts in mutable fields, then build feeds them all to a platform
 * Notification.Builder. The carrier Notification holds the small icon and the setFlag bits, which
 * build merges into the result, so set both before calling build.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews

/**
 * Collects a notification's parts on the given channel and builds it with the platform builder.
 * Flags set with setFlag, and the icon set on [notification], are carried into the result.
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    /**
     * Only its icon and flags are read by build.
     */
    val notification = Notification()
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var contentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var priority: Int = Notification.PRIORITY_DEFAULT
    var category: String? = null
    var contentIntent: PendingIntent? = null
    var fullScreenIntent: PendingIntent? = null
    var group: String? = null
    var ongoing: Boolean = false
    var visibility: Int = Notification.VISIBILITY_PRIVATE
    private var style: DecoratedCustomViewStyle? = null

    fun setStyle(style: DecoratedCustomViewStyle?) {
        this.style = style
    }

    /**
     * Sets or clears the mask bits. For example, flags 0b10 with setFlag(0b01, true) gives 0b11,
     * and setFlag(0b10, false) then gives 0b01.
     */
    fun setFlag(mask: Int, value: Boolean) {
        notification.flags = if (value) notification.flags or mask else notification.flags and mask.inv()
    }

    @Suppress("DEPRECATION")
    fun build(): Notification {
        // The channel id reaches the builder only on API 26 and later.
        val builder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, channelId)
        else @Suppress("DEPRECATION") Notification.Builder(context))
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(priority)
            .setCategory(category)
            .setContentIntent(contentIntent)
            .setGroup(group)
            .setOngoing(ongoing)
            .setVisibility(visibility)
        contentView?.let { builder.setCustomContentView(it) }
        bigContentView?.let { builder.setCustomBigContentView(it) }
        // highPriority comes from FLAG_HIGH_PRIORITY set through setFlag.
        fullScreenIntent?.let { builder.setFullScreenIntent(it, notification.flags and Notification.FLAG_HIGH_PRIORITY != 0) }
        style?.let { builder.setStyle(it.toPlatformStyle()) }
        // The carrier's flags are ORed onto the built flags. This means a false setFlag cannot
        // clear bits the builder set, such as FLAG_ONGOING_EVENT from setOngoing.
        return builder.build().also { it.flags = it.flags or notification.flags }
    }

    companion object {
        /**
         * For example, a 6000-character text comes back as its first 5120 characters, while null
         * or shorter text passes through unchanged.
         */
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** Cuts text longer than 5120 characters, as the platform would refuse to keep it. */
        @JvmStatic
        fun limitText(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
