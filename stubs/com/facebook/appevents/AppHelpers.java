// Plain stand-in for an obfuscated class of the Facebook SDK package into which the app's build merged ad-adapter helpers: only the members the project calls.
package com.facebook.appevents;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdError;

public class q_2 {
    // The Pangle adapter's error.
    public static AdError j(int code, String message) {
        return new AdError(code, message, "com.google.ads.mediation.pangle");
    }

    // The push-alert alarm: a repeating broadcast of the given action to this package.
    public static PendingIntent D(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
        return pendingIntent;
    }

    // Cancels the alarm that D set.
    public static void e(PendingIntent pendingIntent, Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    // Whether a service of this app with the given class name is running.
    @SuppressWarnings("deprecation")
    public static boolean c(Context context, String serviceClassName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
