/*
 * Builds custom-layout notifications in three forms and posts them through NotificationManager: a
 * dismissible card with an optional expanded view, a fixed-ID ongoing card, and a high-priority
 * card that can carry a full-screen intent. Each method fills RemoteViews with title, text and a
 * corner-rounded cover bitmap. It wraps the app's launch intent, with action SELECT_NOTIFICATION
 * and notificationId and payload extras, in an immutable PendingIntent. It then configures a
 * NotificationBuilder on one fixed channel and calls notify. Options arrive as strings and switch
 * on only when they equal "true".
 */
package app.engine

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.PowerManager
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import app.ads.AdHelper
import app.notification.DecoratedCustomViewStyle
import app.notification.NotificationBuilder
import tv.flareflow.drama.FullScreenActivity
import java.util.Locale

/**
 * Holds only the context used for resources, package info, system services and PendingIntents, so
 * the three methods are independent and can be called in any order.
 */
class CustomNotificationHelper(private val context: Context) {

    /**
     * Posts an auto-cancelling notification under a new time-derived ID. The cover comes from
     * imagePath if it is non-empty, else from the drawable named imageRes, else the cover view is
     * hidden. canFlod == "true" adds the expanded layout with the watch label, and isSingle ==
     * "true" gives the notification a group key.
     */
    fun showFoldableNotification(
        title: String,
        content: String,
        imagePath: String,
        payload: String,
        imageRes: String,
        canFlod: String,
        watchNowLabel: String,
        isSingle: String
    ) {
        val notificationLayout = RemoteViews(
            context.packageName,
            NativeAdLayouts.custom_fold_notification_layout
        )

        notificationLayout.setTextViewText(NativeAdViewIds.title_tv, title)
        notificationLayout.setTextViewText(NativeAdViewIds.description_tv, content)

        // Load and set the rounded image (reused below for expanded layout)

        val bitmapRounded = if (imagePath.isNotEmpty()) {
            val placeholderResourceId = DrawableIds.ic_placeholder
            // Converts 8 dp to pixels for the current screen density and truncates the result; for
            // example, density 2.0 gives 16 px and density 1.5 gives 12 px.
            val roundedCorners = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                context.resources.displayMetrics
            ).toInt()


           // Loads imagePath through AdHelper, passing the placeholder resource id. The rounded
           // result is set on the collapsed view and also returned as the branch value for the
           // expanded view.
           val roundedBitmap = AdHelper.loadRoundedBitmap(
                context,
                imagePath,
                placeholderResourceId,
                roundedCorners.toFloat()
            )

            notificationLayout.setBitmap(
                NativeAdViewIds.cover_img,
                "setImageBitmap",
                roundedBitmap)
            roundedBitmap
        }
        else if (imageRes.isNotEmpty()) {
            // Looks up imageRes as a drawable name. An id of 0 means no match, and then the branch
            // yields null and leaves the cover view as the layout defines it.
            val resId = DeviceUtil.getDrawableResourceId(context, imageRes)

            if (resId != 0) {
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                ).toInt()

                // Decodes the resource at full size and rounds it with the same 8 dp radius as the
                // path branch.
                val bitmap = BitmapFactory.decodeResource(context.resources, resId)!!
                val roundedBitmap = AdHelper.roundCorners(bitmap, cornerRadius.toFloat())

                notificationLayout.setBitmap(
                    NativeAdViewIds.cover_img,
                    "setImageBitmap",
                    roundedBitmap
                )
                roundedBitmap
            } else {
                null
            }
        }
        else {
            // With neither source, the collapsed cover is hidden and no bitmap is available for
            // the expanded view.
            notificationLayout.setViewVisibility(NativeAdViewIds.cover_img, View.GONE)
            null
        }

        // Expanded layout
        var expandedView: RemoteViews? = null
        // Only the exact lowercase string "true" builds the expanded view; "True" or "1" leave
        // expandedView null.
        if (canFlod == "true") {
            expandedView = RemoteViews(context.packageName, NativeAdLayouts.custom_expand_notification_layout)
            expandedView.setTextViewText(NativeAdViewIds.title_tv, title)
            expandedView.setTextViewText(NativeAdViewIds.description_tv, content)

            // Reuse the rounded bitmap instead of reloading
            expandedView.setBitmap(NativeAdViewIds.cover_img, "setImageBitmap", bitmapRounded)

            // The watch label exists only in the expanded layout, so a collapsed-only notification
            // never shows it.
            expandedView.setTextViewText(NativeAdViewIds.watch_now_tv, watchNowLabel)
        }

        // Intent setup
        val notificationId = System.currentTimeMillis().hashCode()
        val packageName = context.packageName
        // Targets the app's own launcher activity with a custom action. The notification ID is
        // reused as the PendingIntent request code, so each notification gets its own
        // PendingIntent instead of overwriting a shared one.
        val resultIntent = context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            action = "SELECT_NOTIFICATION"
            putExtra("notificationId", notificationId)
            putExtra("payload", payload)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with the same
        // request code and intent; FLAG_IMMUTABLE stops the receiver from changing them
        // afterwards.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // All three methods post to this same channel id.
        val channelId = "flareflow"
        val builder = NotificationBuilder( context,channelId)
        builder.notification.icon = DrawableIds.ic_notification_white
        // limitText is applied to the plain title and text only; the custom views above receive
        // the full strings.
        builder.contentTitle = NotificationBuilder.limitText(title)
        builder.contentText = NotificationBuilder.limitText(content)
        builder.contentView = notificationLayout
        builder.setStyle(DecoratedCustomViewStyle())
        builder.priority = Notification.PRIORITY_DEFAULT
        builder.category = Notification.CATEGORY_CALL
        builder.contentIntent = contentIntent
        // Auto-cancel removes the notification once its content intent is tapped.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)

        if (canFlod == "true") {
            // Assigned only when canFlod is "true"; otherwise the builder's big content view is
            // never touched.
            builder.bigContentView = expandedView
        }

        // Group or single notification
        if (isSingle == "true") {
            // The group key is the notification's own ID, so no two of these notifications share a
            // group.
            builder.group = notificationId.toString()
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The ID comes from the current millisecond, so calls made in different milliseconds add
        // new notifications instead of replacing earlier ones.
        notificationManager.notify(notificationId, builder.build())
    }

    fun showPermanentNotification(title: String, content: String, imagePath: String, payload: String) {
        val notificationLayout = RemoteViews(context.packageName, NativeAdLayouts.custom_permanent_notification_layout)

        notificationLayout.setTextViewText(NativeAdViewIds.title_tv, title)
        notificationLayout.setTextViewText(NativeAdViewIds.description_tv, content)
        notificationLayout.setImageViewResource(NativeAdViewIds.play_img, DrawableIds.ic_play)

        if (imagePath.contains("res://")) {
            val resourceName = imagePath.replace("res://", "")
            val resourceId = DeviceUtil.getDrawableResourceId(context, resourceName)
            val defaultResourceId = if (resourceId != 0) resourceId else DrawableIds.ic_placeholder

            // The radius here is 2 dp, against 8 dp in the other two methods; at density 3.0 that
            // is 6 px.
            val roundedCorners = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                context.resources.displayMetrics
            ).toInt()

            val bitmap = BitmapFactory.decodeResource(context.resources, defaultResourceId)!!
            val roundedBitmap = AdHelper.roundCorners(bitmap, roundedCorners.toFloat())

            notificationLayout.setBitmap(NativeAdViewIds.cover_img, "setImageBitmap", roundedBitmap)
        } else {

            val placeholderResourceId = DrawableIds.ic_placeholder
            val roundedCorners = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                context.resources.displayMetrics
            ).toInt()

            // Any imagePath without the marker goes through AdHelper with the placeholder resource
            // id, an empty path included.
            val roundedBitmap = AdHelper.loadRoundedBitmap(
                context,
                imagePath,
                placeholderResourceId,
                roundedCorners.toFloat()
            )

            notificationLayout.setBitmap(
                NativeAdViewIds.cover_img,
                "setImageBitmap",
                roundedBitmap)
        }

        val notificationId = 1001 // Use fixed ID for permanent notifications
        val packageName = context.packageName
        // The tap intent matches the one in the foldable method except for its fixed ID. Each
        // repost therefore refreshes the extras of the same PendingIntent through
        // FLAG_UPDATE_CURRENT.
        val resultIntent = context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
            action = "SELECT_NOTIFICATION"
            putExtra("notificationId", notificationId)
            putExtra("payload", payload)
        }

        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = "flareflow"
        val builder = NotificationBuilder(context,channelId)
        builder.notification.icon = DrawableIds.ic_notification_white
        builder.contentTitle = NotificationBuilder.limitText(title)
        builder.contentText = NotificationBuilder.limitText(content)
        builder.contentView = notificationLayout
        builder.setStyle(DecoratedCustomViewStyle())
        builder.priority = Notification.PRIORITY_MIN
        builder.contentIntent = contentIntent
        // ongoing, FLAG_ONGOING_EVENT and a cleared auto-cancel together keep the notification up
        // after taps. It stays until ID 1001 is reposted or cancelled.
        builder.ongoing = true
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false)
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifying again with ID 1001 replaces the earlier permanent notification instead of
        // adding another.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Posts a high-priority, public-visibility notification with both collapsed and expanded
     * layouts always set. It also attaches a full-screen intent chosen by lock state, device
     * manufacturer and screen state. Any exception while building or posting is logged and
     * swallowed, so callers never see a failure.
     */
    fun showFullScreenNotification(
        title: String,
        content: String,
        imagePath: String,
        payload: String,
        watchNowLabel: String,
        closeLabel: String,
        isSingle: String
    ) {
        try {
            val notificationLayout = RemoteViews(
                context.packageName,
                NativeAdLayouts.custom_fold_notification_layout
            )

            notificationLayout.setTextViewText(NativeAdViewIds.title_tv, title)
            notificationLayout.setTextViewText(NativeAdViewIds.description_tv, content)

            // Load and set the rounded image (reused below for expanded layout)
            val placeholderResourceId = DrawableIds.ic_placeholder
            val roundedCorners = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                context.resources.displayMetrics
            ).toInt()

            // Unlike the foldable variant, imagePath is always loaded here, with no resource-name
            // branch and no empty-path branch.
            val roundedBitmap = AdHelper.loadRoundedBitmap(
                context,
                imagePath,
                placeholderResourceId,
                roundedCorners.toFloat()
            )

            notificationLayout.setBitmap(NativeAdViewIds.cover_img, "setImageBitmap", roundedBitmap)

            // Expanded layout
            val expandedView = RemoteViews(context.packageName, NativeAdLayouts.custom_expand_notification_layout)
            expandedView.setTextViewText(NativeAdViewIds.title_tv, title)
            expandedView.setTextViewText(NativeAdViewIds.description_tv, content)

            // Reuse the rounded bitmap instead of reloading
            expandedView.setBitmap(NativeAdViewIds.cover_img, "setImageBitmap", roundedBitmap)

            expandedView.setTextViewText(NativeAdViewIds.watch_now_tv, watchNowLabel)

            // Intent setup
            val notificationId = System.currentTimeMillis().hashCode()
            // Carries every display value to FullScreenActivity as extras. This intent is used
            // only as the full-screen intent, and only in the locked branches below.
            val intent = Intent(context, FullScreenActivity::class.java).apply {
                putExtra("notificationId", notificationId)
                putExtra("payload", payload)
                putExtra("title", title)
                putExtra("content", content)
                putExtra("imagePath", imagePath)
                putExtra("watchNowLabel", watchNowLabel)
                putExtra("closeLabel", closeLabel)
            }

            // Shares its request code with contentIntent but targets a different component, so the
            // two PendingIntents stay distinct and do not overwrite each other.
            val fullScreenPendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )


            val packageName = context.packageName
            val resultIntent = context.packageManager.getLaunchIntentForPackage(packageName)?.apply {
                action = "SELECT_NOTIFICATION"
                putExtra("notificationId", notificationId)
                putExtra("payload", payload)
            }



            val contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )


            val channelId = "flareflow"

            val builder =  NotificationBuilder(context,channelId)
            builder.notification.icon = DrawableIds.ic_notification_white
            builder.contentTitle = NotificationBuilder.limitText(title)
            builder.contentText = NotificationBuilder.limitText(content)
            builder.contentView = notificationLayout
            builder.bigContentView = expandedView
            builder.priority = Notification.PRIORITY_HIGH
            builder.category = Notification.CATEGORY_CALL
            // Public visibility shows the full title and text even on a secure lock screen.
            builder.visibility = Notification.VISIBILITY_PUBLIC
            builder.contentIntent = contentIntent
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)

            // Group or single notification
            if (isSingle == "true") {
                builder.group = notificationId.toString()
            }


            // The as? cast gives null if the service is unavailable, and null is then handled like
            // an unlocked device.
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

            // Choose the full-screen intent by lock state, manufacturer and screen state
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                // Build.MANUFACTURER is lowercased with an English locale and trimmed before the
                // exact comparison, so case and surrounding spaces do not matter.
                if (Build.MANUFACTURER.lowercase(Locale.ENGLISH).trim() == "samsung") {

                    // isInteractive reports whether the device is ready for user interaction, such
                    // as with the screen on; it selects between the two locked cases below.
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?

                    if (powerManager != null && powerManager.isInteractive)
                    {
                        // Locked but interactive on the matched manufacturer: the full-screen
                        // intent wraps an empty Intent instead of FullScreenActivity. Its request
                        // code is the current time truncated to Int.
                        builder.category = Notification.CATEGORY_CALL
                        builder.fullScreenIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
                    }
                    else {
                        // Locked with the device not interactive, or with no PowerManager, on the
                        // matched manufacturer: FullScreenActivity is the full-screen target.
                        builder.fullScreenIntent = fullScreenPendingIntent
                        builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
                    }
                } else {
                    // Locked on any other manufacturer: FullScreenActivity is the target whatever
                    // the screen state.
                    builder.fullScreenIntent = fullScreenPendingIntent
                    builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
                }
            }
            else {
                // Unlocked, or with unknown keyguard state: the full-screen intent again wraps an
                // empty Intent, so FullScreenActivity is never the target in this branch.
                builder.category = Notification.CATEGORY_CALL
                val fullScreen = PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                builder.fullScreenIntent = fullScreen
                builder.setFlag(Notification.FLAG_HIGH_PRIORITY, true)
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, builder.build())
        } catch (e: Exception) {
            // Only the message is logged; a null message logs an empty string, and no stack trace
            // is recorded.
            Log.e("CustomNotificationHelper", e.message?:"")
        }
    }

}
