package app.engine

import tv.flareflow.drama.R

/** String ids of the keep-alive notification, from the app's R. */
object StringIds {
    const val save_live_notification_title = R.string.save_live_notification_title
    const val save_live_notification_content = R.string.save_live_notification_content
}
