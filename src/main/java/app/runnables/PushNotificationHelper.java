package app.runnables;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.engine.PushBroadcastReceiver;

public abstract class PushNotificationHelper {
    public static NotificationChannel createDaemonNotificationChannel() {
        // Importance 1 is NotificationManager.IMPORTANCE_MIN, the lowest level that still shows in
        // the shade.
        return new NotificationChannel("dev.deeplink.guard.daemon_push", "dev.deeplink.guard.push", 1);
    }

    public static Intent registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts sent by other apps also reach this
        // receiver.
        return context.registerReceiver(receiver, filter, 2);
    }

    public static void setPublicLockscreen(NotificationChannel channel) {
        // Visibility 1 is Notification.VISIBILITY_PUBLIC, so full content shows on the lock
        // screen.
        channel.setLockscreenVisibility(1);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void registerPushReceiver(Context context, PushBroadcastReceiver receiver, IntentFilter filter) {
        // Same exported flag as above. The registered Intent is not returned here.
        context.registerReceiver(receiver, filter, 2);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void showBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
