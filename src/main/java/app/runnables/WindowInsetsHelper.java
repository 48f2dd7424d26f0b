/*
 * Groups thin static wrappers over Android window and activity APIs. Three of them read one inset
 * type from a WindowInsets: system gestures, display cutout or navigation bars. One reads recent
 * process exit records for a package, and one turns off decor fitting on a window.
 */
package app.runnables;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;

import java.util.List;

public abstract class WindowInsetsHelper {

    public static Insets getSystemGesturesInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.systemGestures());
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        // Passing pid 0 asks for records from any process of the package, and the list is capped
        // at 10 entries.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static void disableDecorFitting(Window window) {
        // With decor fitting off, content is laid out under the system bars, so the app must apply
        // the insets itself.
        window.setDecorFitsSystemWindows(false);
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.displayCutout());
    }

    public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
        return windowInsets.getInsets(WindowInsets.Type.navigationBars());
    }
}
