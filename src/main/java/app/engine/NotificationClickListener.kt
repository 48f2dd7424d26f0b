/*
 * On a click in the full-screen activity, removes the notification with the given ID and starts
 * the app's launch activity with action SELECT_NOTIFICATION and the notificationId and payload
 * extras, then finishes the full-screen activity.
 */
package app.engine

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import tv.flareflow.drama.FullScreenActivity

/**
 * 通知点击监听器
 * @param notificationId 通知ID
 * @param payload 通知载荷
 */
class NotificationClickListener(
    private val activity: FullScreenActivity,
    private val notificationId: Int,
    private val payload: String
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        // 取消通知
        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
        
        // 获取应用的启动Intent
        val packageName = activity.packageName
        val launchIntent: Intent? = activity.packageManager.getLaunchIntentForPackage(packageName)
        
        // 设置Intent参数
        launchIntent?.apply {
            action = "SELECT_NOTIFICATION"
            putExtra("notificationId", notificationId)
            // The this@NotificationClickListener label makes payload resolve to the listener's
            // field, not to anything on the Intent receiver of apply.
            putExtra("payload", this@NotificationClickListener.payload)
        }
        
        // 启动Flutter应用
        activity.startActivity(launchIntent)
        
        // 关闭当前Activity
        activity.finish()
    }
}
