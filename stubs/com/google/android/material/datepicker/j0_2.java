// Plain stand-in for an obfuscated class of the Material date picker (its UTC date helpers): only the members the project calls.
package com.google.android.material.datepicker;

import android.icu.text.DateFormat;
import android.icu.util.TimeZone;

import java.util.Calendar;
import java.util.Locale;

public final class j0_2 {
    /** A UTC formatter for the skeleton, e.g. "yMMMd", in the locale. */
    public static DateFormat b(String skeleton, Locale locale) {
        DateFormat format = DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(TimeZone.GMT_ZONE);
        return format;
    }

    /** Today at midnight, UTC. */
    public static Calendar f() {
        Calendar today = g(null);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** A UTC calendar at the given calendar's time, or now when it is null. */
    public static Calendar g(Calendar raw) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        if (raw != null) utc.setTimeInMillis(raw.getTimeInMillis());
        return utc;
    }
}
