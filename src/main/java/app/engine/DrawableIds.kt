package app.engine

import tv.flareflow.drama.R

/** Drawable ids used by the notifications, from the app's R. */
object DrawableIds {
    const val ic_placeholder = R.drawable.ic_placeholder
    const val ic_notification_white = R.drawable.ic_notification_white
    const val ic_play = R.drawable.ic_play
}
