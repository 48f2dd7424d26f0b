/*
 * Dispatches single-argument deferred work across ad SDKs, the video engine and Flutter plugins,
 * with the opcode choosing one of 30 branches: 0 through 28 and the default. Most branches cast
 * the payload and hand it to one static method. A few branches do their work inline: draining a
 * TaskQueue, pushing network capabilities to a connectivity event sink, showing a held Toast, and
 * sending checkPush to the engine manager's push sink. The inline branches read the payload's
 * fields at the moment run executes, not at construction.
 */
package app.runnables;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;
import android.widget.Toast;

import com.inmobi.media.A0;
import com.inmobi.media.w4_2;
import com.inmobi.media.xd_2;
import com.inmobi.media.yd_2;
import com.inmobi.media.z0_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ss.ttvideoengine.TTVideoEngineMonitor;
import com.ss.ttvideoengine.TTVideoEnginePool;
import com.ss.ttvideoengine.log.VideoEventLoggerV2;
import com.ss.ttvideoengine.preRender.PreRenderController;
import com.ss.ttvideoengine.preRender.TimerDefault;
import com.ss.ttvideoengine.strategy.utils.BufferCheckUtil;
import com.ss.ttvideoengine.utils.DisplayMode;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.view.ScarBannerContainer;
import com.vungle.ads.internal.load.i_2;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.plugins.webviewflutter.AndroidWebkitLibraryPigeonInstanceManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import ads.DeferredTask;

import connectivity.ConnectivityHelper;

import app.engine.FlutterEngineManager;

import scheduling.ScheduledTask;

import taskentry.QueuedTask;

import taskqueue.TaskQueue;

import toast.ToastHolder;

public final class MultiTaskRunnable implements Runnable {
    public final int opcode;
    public final Object payload;

    /**
     * The opcode comes second here, after the payload.
     */
    public MultiTaskRunnable(Object payload, int opcode) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object payload = this.payload;
        switch (opcode) {
            case 0:
                w4_2.a((w4_2) payload);
                return;
            case 1:
                xd_2.a((yd_2) payload);
                return;
            case 2:
                z0_2.a((A0) payload);
                return;
            case 3:
                InMobiUnifiedIdService.a((InMobiUserDataModel) payload);
                return;
            case 4:
                InMobiUnifiedIdService.b((InMobiUnifiedIdInterface) payload);
                return;
            case 5:
                IronSourceThreadManager.c((CountDownLatch) payload);
                return;
            case 6:
                LevelPlayNativeAd.c((LevelPlayNativeAd) payload);
                return;
            // Replies to a Flutter MethodChannel call as not implemented, so the Dart caller gets
            // that reply instead of a value.
            case 7:
                ((MethodChannel.Result) payload).notImplemented();
                return;
            case 8:
                TTVideoEngineMonitor.a((TTVideoEngineMonitor) payload);
                return;
            case 9:
                ((TTVideoEnginePool) payload).doReleaseCoreEnginesAndCodecAsync();
                return;
            case 10:
                VideoEventLoggerV2.a((VideoEventLoggerV2) payload);
                return;
            case 11:
                PreRenderController.b((PreRenderController) payload);
                return;
            case 12:
                TimerDefault.a((TimerDefault) payload);
                return;
            case 13:
                BufferCheckUtil.a((BufferCheckUtil) payload);
                return;
            case 14:
                DisplayMode.a((DisplayMode) payload);
                return;
            case 15:
                TaskQueue queue = (TaskQueue) payload;
                // Runs queued tasks in order until the queue is empty or a task is active.
                while (true) {
                    // The list is read again on each pass, and the head is removed only after it
                    // runs. For example, with the queue holding A, B and C and no active task, if
                    // A sets activeTask then A is removed and the loop stops, leaving B and C
                    // queued.
                    ArrayList pendingTasks = queue.pendingTasks;
                    if (!pendingTasks.isEmpty() && queue.activeTask == null) {
                        ((QueuedTask) pendingTasks.get(0)).runnable.run();
                        // If the head task throws, this line is skipped and that task stays at
                        // index 0.
                        pendingTasks.remove(0);
                    } else {
                        return;
                    }
                }
            case 16:
                UnityAdsImplementation.b((IUnityAdsTokenListener) payload);
                return;
            case 17:
                BiddingBaseManager.c((BiddingBaseManager) payload);
                return;
            case 18:
                ShowOperationState.a((ShowOperationState) payload);
                return;
            case 19:
                BannerView.a((BannerView) payload);
                return;
            case 20:
                ScarBannerContainer.a((ScarBannerContainer) payload);
                return;
            case 21:
                com.vungle.ads.internal.p1_2.b((com.vungle.ads.internal.p1_2) payload);
                return;
            case 22:
                i_2.a((i_2) payload);
                return;
            case 23:
                ScheduledTask.runScheduled((ScheduledTask) payload);
                return;
            case 24:
                DeferredTask.runDeferred((DeferredTask) payload);
                return;
            case 25:
                ConnectivityBroadcastReceiver connectivityBroadcastReceiver = (ConnectivityBroadcastReceiver) payload;
                EventChannel.EventSink eventSink = connectivityBroadcastReceiver.c;
                ConnectivityHelper connectivity = connectivityBroadcastReceiver.b;
                // Read once so that the capabilities and the reported network agree. With no
                // default network, getActiveNetwork returns null, which is passed as is to
                // getNetworkCapabilities and then to describeCapabilities.
                Network activeNetwork = ((ConnectivityManager) connectivity.connectivityManager).getActiveNetwork();
                eventSink.success(ConnectivityHelper.describeCapabilities(
                        ((ConnectivityManager) connectivity.connectivityManager).getNetworkCapabilities(activeNetwork)));
                return;
            case 26:
                PlatformViewsController.c((PlatformViewsController) payload);
                return;
            case 27:
                AndroidWebkitLibraryPigeonInstanceManager.a((AndroidWebkitLibraryPigeonInstanceManager) payload);
                return;
            case 28:
                Toast toast = ((ToastHolder) payload).toast;
                // A ToastHolder with no toast makes this branch a no-op.
                if (toast != null) {
                    toast.show();
                    return;
                }
                return;
            // Any opcode outside 0 to 28 is treated as the FlutterEngineManager notice. The log
            // line is written even when pushEventSink is null and nothing is sent.
            default:
                FlutterEngineManager flutterEngineManager = (FlutterEngineManager) payload;
                Log.i("FlutterEngineManager", "eventSink 发送通知 checkPush");
                EventChannel.EventSink pushEventSink = flutterEngineManager.pushEventSink;
                if (pushEventSink != null) {
                    // The event is the fixed string checkPush, which the listening side must match
                    // exactly.
                    pushEventSink.success("checkPush");
                    return;
                }
                return;
        }
    }
}
