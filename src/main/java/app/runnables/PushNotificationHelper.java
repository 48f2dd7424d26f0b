/*
 * Wraps single platform calls for notification channels, broadcast receivers and job constraints
 * in static methods, and keeps no state between calls. Changes to a channel's lights, vibration,
 * badge and lock screen visibility need to be made before the channel is created through
 * NotificationManager, because the platform ignores most later changes to those settings made by
 * the app.
 */
package app.runnables;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.engine.PushBroadcastReceiver;

public abstract class PushNotificationHelper {
    public static NotificationChannel createDaemonNotificationChannel() {
        // IMPORTANCE_MIN is the lowest level that still shows in the shade.
        return new NotificationChannel("dev.deeplink.guard.daemon_push", "dev.deeplink.guard.push", NotificationManager.IMPORTANCE_MIN);
    }

    /**
     * Returns what registerReceiver returns: the current sticky broadcast matching the filter, or
     * null when there is none.
     */
    public static Intent registerBroadcastReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Exported, so broadcasts sent by other apps also reach this receiver.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void setPublicLockscreen(NotificationChannel channel) {
        // Full content shows on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /**
     * Passing false clears the constraint rather than leaving the previous setting in place.
     */
    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    /**
     * Makes the same exported registration as registerBroadcastReceiver, but is typed for
     * PushBroadcastReceiver and discards the returned intent.
     */
    public static void registerPushReceiver(Context context, PushBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    /**
     * As with the battery constraint, false removes the requirement instead of keeping an earlier
     * value.
     */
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
