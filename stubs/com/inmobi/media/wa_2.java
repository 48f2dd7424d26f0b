// Plain stand-in for the InMobi ads SDK (an ad service, not rebuilt): only the members the project calls.
package com.inmobi.media;

public class wa_2 {
    public static void a(com.inmobi.media.wa_2 p0, kotlin.jvm.functions.Function1 p1, com.android.billingclient.api.BillingResult p2, java.util.List p3) {
    }

    public static void b(com.inmobi.media.wa_2 p0, kotlin.jvm.functions.Function1 p1, com.android.billingclient.api.BillingResult p2, java.util.List p3) {
    }
}
