// Plain stand-in for helpers that the app's build merged into the Facebook SDK's app events package (the Pangle adapter's error, the push-alert alarm, a running-service check): only the members the project calls.
package com.facebook.appevents;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdError;

public class AppHelpers {
    // The Pangle adapter's error.
    public static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.pangle");
    }

    // The push-alert alarm: a repeating broadcast of the given action to this package.
    public static PendingIntent startRepeatingAlarm(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        return pendingIntent;
    }

    // Cancels the alarm that startRepeatingAlarm set.
    public static void cancelAlarm(PendingIntent pendingIntent, Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    // Whether a service of this app with the given class name is running.
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
