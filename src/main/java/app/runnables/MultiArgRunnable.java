/*
 * Packs up to three arguments for deferred static calls across several ad, video and plugin
 * libraries. The opcode selects one of 30 targets: 0 through 28 plus the default. Fields are kept
 * as Object and cast only inside run, so the constructor accepts anything. A mismatched non-null
 * argument therefore fails with ClassCastException when run executes, not when the task is built.
 * Argument roles differ per case, and the object the call works on is not always first.
 */
package app.runnables;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Mc;
import com.inmobi.media.Nd;
import com.inmobi.media.Pc;
import com.inmobi.media.Q0;
import com.inmobi.media.Q5;
import com.inmobi.media.Ya;
import com.inmobi.media.d8_2;
import com.inmobi.media.i2_2;
import com.inmobi.media.ic_2;
import com.inmobi.media.j8_2;
import com.inmobi.media.mc_2;
import com.inmobi.media.o2_2;
import com.inmobi.media.x2_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.c7_2;
import com.ironsource.d5;
import com.ironsource.el;
import com.ironsource.fn;
import com.ironsource.hl;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.q4_2;
import com.ironsource.sj;
import com.ironsource.vj;
import com.ironsource.vl;
import com.ironsource.w6_2;
import com.ironsource.wg;
import com.ironsource.x5_2;
import com.ss.ttvideoengine.log.AppLogTOBVer2;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.i_2;
import com.vungle.ads.internal.downloader.n_2;
import com.vungle.ads.internal.load.k_2;
import com.vungle.ads.internal.load.l_2;
import com.vungle.ads.internal.ui.m_2;
import com.vungle.ads.internal.util.p_2;

import dev.deeplink.sdk.flutter.attribution_flutter.AttributionFlutterPlugin;

import model.LoadPayload;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiArgRunnable implements Runnable {
    public final int opcode;
    public final Object payload;
    public final Object second;
    public final Object third;

    /**
     * Argument order is payload, second, third, then opcode. The opcode comes last here, whereas
     * PurchasesResponseHandler and WeakRefRunnable take it first.
     */
    public MultiArgRunnable(Object payload, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object third = this.third;
        Object second = this.second;
        Object payload = this.payload;
        // The casts in each case define the argument contract for that opcode. When adding a case,
        // give it the next free number before the default, because any unknown opcode already
        // falls through to the plugin channel call.
        switch (opcode) {
            // Although the call is on Mc, payload must be a Q0 here and the Mc goes second.
            case 0:
                Mc.a((Q0) payload, (Mc) second, (InMobiAdRequestStatus) third);
                return;
            case 1:
                // third is cast to java.lang.Error, so an ordinary Exception cannot be passed for
                // this opcode.
                Pc.b((InMobiUnifiedIdInterface) payload, (JSONObject) second, (Error) third);
                return;
            case 2:
                // Both callbacks are raw Kotlin function types, so their parameter and return
                // types are not checked at this point.
                Q0.a((Q0) payload, (Function0) second, (Function1) third);
                return;
            case 3:
                Q5.a((Q5) payload, (Ya) second, (Context) third);
                return;
            case 4:
                d8_2.a((d8_2) payload, (j8_2) second, (ViewGroup) third);
                return;
            case 5:
                // payload here is a String argument, not an object being called on, and the map is
                // forwarded with no further typing than Map.
                ic_2.c((String) payload, (Map) second, (mc_2) third);
                return;
            case 6:
                o2_2.a((i2_2) payload, (o2_2) second, (Handler) third);
                return;
            case 7:
                x2_2.a((x2_2) payload, (ViewGroup) second, (Nd) third);
                return;
            case 8:
                c7_2.b((c7_2) payload, (sj) second, (wg) third);
                return;
            case 9:
                d5.b((d5) payload, (ImpressionDataListener) second, (ImpressionData) third);
                return;
            case 10:
                // Cases 10 and 13 both take a LevelPlayAdError and a LevelPlayAdInfo, but in
                // opposite positions, with the el or hl object last in 10 and first in 13. Check
                // the order when building either case.
                el.q((LevelPlayAdInfo) payload, (LevelPlayAdError) second, (el) third);
                return;
            case 11:
                fn.Q((fn) payload, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third);
                return;
            case 12:
                hl.q((Activity) payload, (hl) second, (String) third);
                return;
            case 13:
                hl.i((hl) payload, (LevelPlayAdError) second, (LevelPlayAdInfo) third);
                return;
            case 14:
                q4_2.c.b((q4_2) payload, (String) second, (q4_2.d_2) third);
                return;
            case 15:
                // Cases 15 and 16 both take a Context and an init request and put the listener
                // last, but the Context is second in 15 and first in 16.
                vj.d((InitRequest) payload, (Context) second, (InitListener) third);
                return;
            case 16:
                vl.d((Context) payload, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                return;
            case 17:
                w6_2.a.b((w6_2) payload, (View) second, (View) third);
                return;
            case 18:
                // third must be a FrameLayout.LayoutParams in particular; a general
                // ViewGroup.LayoutParams fails the cast.
                x5_2.I((x5_2) payload, (View) second, (FrameLayout.LayoutParams) third);
                return;
            case 19:
                AppLogTOBVer2.a((AppLogTOBVer2) payload, (String) second, (JSONObject) third);
                return;
            case 20:
                LoadOperationState.b((LoadOperationState) payload, (UnityAds.UnityAdsLoadError) second, (String) third);
                return;
            case 21:
                SdkProperties.a((IUnityAdsInitializationListener) payload, (UnityAds.UnityAdsInitializationError) second, (String) third);
                return;
            case 22:
                // WebView here is the Unity services class, while cases 27 and 28 cast to
                // android.webkit.WebView, so the two are not interchangeable.
                WebView.a((WebView) payload, (String) second, (ValueCallback) third);
                return;
            case 23:
                com.vungle.ads.u_2.c((com.vungle.ads.internal.protos.g_2) payload, (String) second, (p_2) third);
                return;
            case 24:
                // Three distinct types share the short name p_2. Case 23 uses the imported util
                // one, cases 24 and 25 use the downloader one, and case 26 uses the network one.
                // Likewise, i_2 here is the downloader one, while case 25 uses the load one.
                n_2.a((com.vungle.ads.internal.downloader.p_2) payload, (n_2) second, (i_2) third);
                return;
            case 25:
                com.vungle.ads.internal.load.d_2.b((com.vungle.ads.internal.load.i_2) payload,
                        (com.vungle.ads.internal.downloader.p_2) second, (com.vungle.ads.internal.downloader.d_2) third);
                return;
            case 26:
                k_2.b((l_2) payload, (LoadPayload) second, (com.vungle.ads.internal.network.p_2) third);
                return;
            case 27:
                // Cases 27 and 28 both take an m_2 and an android WebView, but the WebView is
                // second in 27 and third in 28.
                m_2.d((m_2) payload, (android.webkit.WebView) second, (String) third);
                return;
            case 28:
                m_2.c((m_2) payload, (Handler) second, (android.webkit.WebView) third);
                return;
            // Every opcode outside 0 to 28 ends up here, so a mistyped opcode goes to the Flutter
            // plugin instead of failing. third is passed without a cast, so any object or null is
            // accepted.
            default:
                AttributionFlutterPlugin.invokeOnChannel((AttributionFlutterPlugin) payload, (String) second, third);
                return;
        }
    }
}
