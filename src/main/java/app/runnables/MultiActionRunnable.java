/*
 * Bundles a numeric kind with a target and an argument, so that many different two-argument calls
 * can travel as one Runnable type. The run method switches on kind, casts both objects to the
 * types that case expects and makes a single call. Kinds 0 to 28 each map to one call, and any
 * other value falls through to the default branch. The caller must pair each kind with objects of
 * the matching types, because a mismatch only shows up as a ClassCastException when run executes.
 * Case 22 alone has logic of its own, updating a TaskTracker's bookkeeping while holding the
 * tracker's lock.
 */
package app.runnables;

import android.content.Context;
import android.view.Surface;

import channel.ReplyHolder;

import com.inmobi.media.b2_2;
import com.inmobi.media.d2_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.g6;
import com.inmobi.media.h6_2;
import com.inmobi.media.h7_2;
import com.inmobi.media.i2_2;
import com.inmobi.media.k_2;
import com.inmobi.media.l6_2;
import com.inmobi.media.pa_2;
import com.inmobi.media.pb_2;
import com.inmobi.media.qa_2;
import com.inmobi.media.qb_2;
import com.inmobi.media.r1_2;
import com.inmobi.media.u2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.pandora.ttlicense2.loader.LicenseReader;
import com.ss.ttvideoengine.SubDesInfoModelProvider;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.TTVideoEngineImpl;
import com.ss.ttvideoengine.fetcher.SubInfoFetcher;
import com.ss.ttvideoengine.log.EventSaver;
import com.ss.ttvideoengine.preRender.PreRenderController;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.internal.v1_2;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import tasks.TaskEntry;
import tasks.TaskHandle;
import tasks.TaskResult;
import tasks.TaskTracker;

import unnamed.LogFormatter;

import values.ValueBox;

public final class MultiActionRunnable implements Runnable {
    /**
     * Typed as Object because its real type depends on kind; it is only cast inside run.
     */
    public final Object argument;
    /**
     * Selects the call in run; values outside 0 to 28 reach the default branch instead of failing.
     */
    public final int kind;
    public final Object target;

    public MultiActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            // Cases 0 to 20 and 23 to 28 hold no logic of their own: each one casts and forwards
            // both values to one static or instance call.
            case 0:
                g6.a((g6) target, (d2_2) argument);
                return;
            case 1:
                com.inmobi.media.h1_2.a((Context) target, (com.inmobi.media.h1_2) argument);
                return;
            case 2:
                h7_2.a((b2_2) target, (h7_2) argument);
                return;
            case 3:
                l6_2.a((Map) target, (h6_2) argument);
                return;
            case 4:
                pb_2.a((pb_2) target, (qb_2) argument);
                return;
            case 5:
                qa_2.a((Function1) target, (pa_2) argument);
                return;
            case 6:
                r1_2.b((k_2) target, (String) argument);
                return;
            case 7:
                u2_2.a((i2_2) target, (f5_2) argument);
                return;
            case 8:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                return;
            case 9:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) argument);
                return;
            case 10:
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) argument);
                return;
            case 11:
                com.ironsource.sdk.controller.v_2.i((com.ironsource.sdk.controller.v_2) target, (String) argument);
                return;
            case 12:
                com.ironsource.sdk.controller.v_2.r_2.a((com.ironsource.sdk.controller.v_2.r_2) target, (String) argument);
                return;
            // The argument is passed to success uncast, so any object is accepted here, unlike
            // case 14, which requires a String.
            case 13:
                ((ReplyHolder) target).result.success(argument);
                return;
            case 14:
                ((MethodChannel.Result) target).success((String) argument);
                return;
            case 15:
                LicenseReader.c((LicenseReader.Callback) target, (LicenseReader.Request) argument);
                return;
            case 16:
                TTVideoEngineImpl.d((TTVideoEngineImpl) target, (SubDesInfoModelProvider) argument);
                return;
            case 17:
                TTVideoEngineImpl.i((TTVideoEngineImpl) target, (Surface) argument);
                return;
            case 18:
                SubInfoFetcher.a((SubInfoFetcher) target, (String) argument);
                return;
            case 19:
                EventSaver.a((EventSaver) target, (String) argument);
                return;
            case 20:
                PreRenderController.c((PreRenderController) target, (TTVideoEngine) argument);
                return;
            case 21:
                TaskHandle handle = (TaskHandle) target;
                TaskResult result = (TaskResult) argument;
                // Calling getClass makes a null handle throw NullPointerException here, before the
                // callback runs.
                handle.getClass();
                // Order matters: the callback runs first, then the result is stored, then
                // onFinished runs, so onFinished always sees the result set. If the callback
                // throws, the result is never stored and onFinished never runs.
                result.callback.run();
                handle.result = result;
                handle.onFinished.run();
                return;
            case 22:
                TaskTracker tracker = (TaskTracker) target;
                TaskHandle finishedHandle = (TaskHandle) argument;
                synchronized (tracker) {
                    // Marks the handle finished, drops its key unless its entry persists,
                    // then publishes it and every handle finished before it.
                    HashSet previouslyFinished = new HashSet(tracker.finished);
                    tracker.running.remove(finishedHandle);
                    tracker.finished.add(finishedHandle);
                    TaskResult taskResult = finishedHandle.result;
                    ValueBox box = taskResult != null ? taskResult.entry : null;
                    // Key removal needs three things: a non-null result, an entry that is absent
                    // or not persistent, and a non-null key. For example, a result whose box holds
                    // a non-persistent TaskEntry with key "k" drops "k" from byKey, while a
                    // persistent entry keeps it. When the box is non-null, its value must be a
                    // TaskEntry.
                    if (!(box != null && ((TaskEntry) box.value).isPersistent())) {
                        TaskResult resultForKey = finishedHandle.result;
                        if ((resultForKey != null ? resultForKey.key() : null) != null) {
                            HashMap byKey = tracker.byKey;
                            TaskResult resultToRemove = finishedHandle.result;
                            byKey.remove(resultToRemove != null ? resultToRemove.key() : null);
                        }
                    }
                    tracker.publish(finishedHandle);
                    Iterator iterator = previouslyFinished.iterator();
                    while (iterator.hasNext()) {
                        tracker.publish((TaskHandle) iterator.next());
                    }
                }
                return;
            case 23:
                UnityAdsImplementation.a((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 24:
                BiddingBaseManager.a((BiddingBaseManager) target, (BiddingSignals) argument);
                return;
            case 25:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            case 26:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                return;
            case 27:
                ShowOperationState.d((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                return;
            case 28:
                Store.a((Integer) target, (String) argument);
                return;
            default:
                // Any kind outside 0 to 28 ends here, where the target goes to
                // LogFormatter.consume and the argument must be a kotlin Lazy.
                LogFormatter.consume(target);
                v1_2.a((Lazy) argument);
                return;
        }
    }
}
