/*
 * Reads the launching intent's extras and binds them to the layout's views: title, content, cover
 * image path, notification id, payload and optional button labels. The clicks on both buttons are
 * handled by listeners that get the notification id.
 */
package tv.flareflow.drama

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdHelper
import app.engine.ActivityCloseListener
import app.engine.DrawableIds
import app.engine.NotificationClickListener

/**
 * The full-screen-intent screen: shows the notification's title, content and cover over the lock
 * screen, with a watch-now button that opens the app and a close button.
 */
class FullScreenActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These two methods exist from API 27. Older versions set the equivalent window flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        setContentView(R.layout.activity_full_screen)

        // The id is 0 when the extra is absent, and that 0 goes to both listeners.
        val notificationId = intent.getIntExtra("notificationId", 0)
        // A missing payload becomes "", so the click listener never gets null.
        val payload = intent.getStringExtra("payload") ?: ""
        findViewById<TextView>(R.id.title_tv)!!.text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.description_tv)!!.text = intent.getStringExtra("content")

        // This converts 8 dp to pixels for the cover's corners. For example, at a display density
        // of 2.0 it gives 16 px.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        // A missing imagePath becomes "" and is passed along with the placeholder drawable id.
        findViewById<ImageView>(R.id.cover_img)!!.setImageBitmap(
            AdHelper.loadRoundedBitmap(this, intent.getStringExtra("imagePath") ?: "", DrawableIds.ic_placeholder, radius)
        )

        val watchNow = findViewById<TextView>(R.id.watch_now_tv)!!
        // A missing or empty label leaves the layout's own button text in place.
        intent.getStringExtra("watchNowLabel")?.takeIf { it.isNotEmpty() }?.let { watchNow.text = it }
        watchNow.setOnClickListener(NotificationClickListener(this, notificationId, payload))

        val close = findViewById<TextView>(R.id.close_tv)!!
        intent.getStringExtra("closeLabel")?.takeIf { it.isNotEmpty() }?.let { close.text = it }
        close.setOnClickListener(ActivityCloseListener(this, notificationId, 0))
    }
}
