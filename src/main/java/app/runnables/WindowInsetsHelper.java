package app.runnables;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;

import java.util.List;

/**
 * These wrap API 30 platform methods, so callers must check the SDK level first.
 */
public abstract class WindowInsetsHelper {

    public static Insets getSystemGesturesInsets(WindowInsets windowInsets) {
        Insets systemGesturesInsets;
        // 16 is WindowInsets.Type.systemGestures(). The 128 and 2 below are displayCutout() and
        // navigationBars().
        systemGesturesInsets = windowInsets.getInsets(16);
        return systemGesturesInsets;
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        List historicalProcessExitReasons;
        // Pid 0 matches every process of the package, and at most 10 records come back.
        historicalProcessExitReasons = activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
        return historicalProcessExitReasons;
    }

    public static void disableDecorFitting(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
        Insets displayCutoutInsets;
        displayCutoutInsets = windowInsets.getInsets(128);
        return displayCutoutInsets;
    }

    public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
        Insets navigationBarInsets;
        navigationBarInsets = windowInsets.getInsets(2);
        return navigationBarInsets;
    }
}
