// Plain stand-in for the AppsFlyer SDK (no AppsFlyer server here): start answers success, and the
// conversion data reaches the listener only when a run gives it with setConversionData (or
// failConversionData). Events logged are kept in loggedEvents.
package com.appsflyer;

import android.content.Context;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private Map<String, Object> conversionData;
    private String conversionError;
    private final String uid = System.currentTimeMillis() + "-" + Math.abs(new java.util.Random().nextLong());
    public final List<String> loggedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        listener = conversionListener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener requestListener) {
        if (requestListener != null) requestListener.onSuccess();
        deliver();
    }

    /** The id AppsFlyer gives this install: made once here. */
    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(eventName);
    }

    /** A run's conversion data, handed to the listener of init (now or once started). */
    public void setConversionData(Map<String, Object> data) {
        conversionData = data;
        deliver();
    }

    public void failConversionData(String error) {
        conversionError = error;
        deliver();
    }

    private void deliver() {
        AppsFlyerConversionListener l;
        synchronized (this) {
            l = listener;
        }
        if (l == null) return;
        if (conversionData != null) l.onConversionDataSuccess(conversionData);
        else if (conversionError != null) l.onConversionDataFail(conversionError);
    }
}
