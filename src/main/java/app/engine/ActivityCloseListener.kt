/*
 * Click handler for the full-screen activity that removes one notification by its ID and then
 * finishes the activity, so the notification does not stay behind once the screen is dismissed.
 */
package app.engine

import android.app.NotificationManager
import android.content.Context
import android.view.View
import tv.flareflow.drama.FullScreenActivity

/**
 * Activity关闭监听器
 * @param notificationId 通知ID
 * @param mode 模式（两种模式均取消通知并关闭当前Activity）
 */
class ActivityCloseListener(
    private val activity: FullScreenActivity,
    private val notificationId: Int,
    private val mode: Int
) : View.OnClickListener {
    
    /**
     * The mode value is only matched against 0, and both branches run the same cancel-then-finish
     * steps, so every Int gives the same behaviour.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // 取消通知
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Cancelling runs before finish(); cancelling an ID that is no longer showing has
                // no effect.
                notificationManager.cancel(notificationId)
                
                // 关闭当前Activity
                activity.finish()
            }
            else -> {
                // 取消通知
                val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
                
                // 关闭当前Activity
                activity.finish()
            }
        }
    }
}
