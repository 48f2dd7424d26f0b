package app.notification

import android.app.Notification

/** Shows custom content views inside the system's notification decoration. */
class DecoratedCustomViewStyle {
    fun toPlatformStyle(): Notification.Style = Notification.DecoratedCustomViewStyle()
}
