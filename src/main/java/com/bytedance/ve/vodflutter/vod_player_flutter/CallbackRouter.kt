/*
 * Adapts one object to many callback interfaces. Each override casts target to the type its
 * handler expects and passes it, with the callback arguments, to a static function on that type.
 * Some overrides branch on kind, and each kind value means something different per interface; the
 * rest ignore kind and use one fixed target type. Both values are fixed at construction, so a
 * target of the wrong type fails with ClassCastException at the first callback.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter

import android.view.Surface
import android.view.View

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.ironsource.a0_2
import com.ironsource.b0_2
import com.ironsource.d0_2
import com.ironsource.gn
import com.ironsource.h0_2
import com.ironsource.ks
import com.ironsource.l6_2
import com.ironsource.n6_2
import com.ironsource.pd_2
import com.ironsource.v5_2
import com.ironsource.mediationsdk.p_2
import com.ss.mediakit.medialoader.AVMDLLog
import com.ss.mediakit.net.AVMDLCustomHTTPDNSParser
import com.ss.mediakit.net.AVMDLDNSParser
import com.ss.mediakit.net.HTTPDNSHosts
import com.ss.mediakit.net.LocalDNS
import com.ss.texturerender.VideoSurface
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.strategy.StrategyManager1
import com.ss.ttvideoengine.strategy.preload.PreloadListener

import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.PigeonApiAndroidMessage
import io.flutter.plugins.webviewflutter.PigeonApiCertificate
import io.flutter.plugins.webviewflutter.PigeonApiCustomViewCallback
import io.flutter.plugins.webviewflutter.PigeonApiDownloadListener
import io.flutter.plugins.webviewflutter.PigeonApiGeolocationPermissionsCallback
import io.flutter.plugins.webviewflutter.PigeonApiJavaScriptChannel
import io.flutter.util.ViewUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt

import okhttp3.Call
import okhttp3.EventListener

import com.vungle.ads.internal.platform.b_2

/**
 * Forwards callbacks of several interfaces to the handler selected by [kind], passing [target] along.
 */
class CallbackRouter(@JvmField val target: Any, @JvmField val kind: Int) :
    MethodChannel.MethodCallHandler,
    d0_2,
    p_2.c_2,
    n6_2,
    AVMDLLog.LogMessageSupplier,
    VideoSurface.OnSetSurfaceListener,
    PreloadListener,
    OnSuccessListener<Any?>,
    KeyEventChannel.EventResponseHandler,
    BasicMessageChannel.MessageHandler<Any?>,
    ViewUtils.ViewVisitor,
    OnCompleteListener<Any?>,
    EventListener.Factory {
    /**
     * Kinds 0 and 2 select their own target types, and every other kind, including 1, falls to the
     * pd_2 branch.
     */
    override fun a(request: b0_2, options: h0_2): a0_2 =
        when (kind) {
            0 -> gn.m(target as gn, request, options)
            2 -> l6_2.m(target as l6_2, request, options)
            else -> pd_2.b(target as pd_2, request, options)
        }

    override fun onResult(code: Int, message: String?) {
        StrategyManager1.a(target as StrategyManager1, code, message)
    }

    override fun onSuccess(result: Any?) {
        // Both target and the task result are cast, so a result that is not an AppSetIdInfo throws
        // ClassCastException.
        b_2.b(target as b_2, result as AppSetIdInfo)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kind 0 expects a plugin binding as target and any other kind a BinaryMessenger; result
        // is passed on without being answered here.
        when (kind) {
            0 -> PreloadBridge.handleMethodCall(target as FlutterPlugin.FlutterPluginBinding, call, result)
            else -> StrategyBridge.handleMethodCall(target as BinaryMessenger, call, result)
        }
    }

    override fun get(): String =
        when (kind) {
            0 -> AVMDLDNSParser.c(target as AVMDLCustomHTTPDNSParser)
            1 -> HTTPDNSHosts.b(target as HTTPDNSHosts)
            2 -> HTTPDNSHosts.a(target as com.ss.mediakit.net.Error)
            else -> LocalDNS.b(target as LocalDNS)
        }

    override fun onSetSurface(surface: VideoSurface, p0: Surface): Int =
        TTVideoEngineImpl.f(target as TTVideoEngineImpl, surface, p0)

    /**
     * target must be a Ref.ObjectRef, passed along with value.
     */
    override fun a(value: String) {
        ks.b(target as Ref.ObjectRef<*>, value)
    }

    /**
     * Returns the same target listener for every call, so all calls made through this factory
     * share one EventListener instance.
     */
    override fun create(call: Call): EventListener = target as EventListener

    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean = ViewUtils.b(target as Array<Class<*>>, view)

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Kind 0 casts the task to Task<Void> for a void result, 1 passes the task with a typed
        // result, and any other kind hands it to TasksKt.a with a CompletableDeferred target.
        when (kind) {
            0 -> FlutterFirebaseCorePlugin.h(target as GeneratedAndroidFirebaseCore.VoidResult, task as Task<Void>)
            1 -> FlutterFirebaseCorePlugin.o(target as GeneratedAndroidFirebaseCore.Result<Any?>, task)
            else -> TasksKt.a(target as CompletableDeferred<Any?>, task)
        }
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        // Ignores kind and passes whether the framework handled the key event on to the callback
        // held in target.
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kinds 4 to 10 each map to one message API, and any other kind, including 0 to 3, is
        // treated as a JavaScript channel API; no reply is sent here.
        when (kind) {
            4 -> GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(
                target as GeneratedAndroidFirebaseAuth.GenerateInterfaces,
                message,
                reply,
            )
            5 -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.b(
                target as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi,
                message,
                reply,
            )
            6 -> PigeonApiAndroidMessage.Companion.a(target as PigeonApiAndroidMessage, message, reply)
            7 -> PigeonApiCertificate.Companion.a(target as PigeonApiCertificate, message, reply)
            8 -> PigeonApiCustomViewCallback.Companion.a(target as PigeonApiCustomViewCallback, message, reply)
            9 -> PigeonApiDownloadListener.Companion.a(target as PigeonApiDownloadListener, message, reply)
            10 -> PigeonApiGeolocationPermissionsCallback.Companion.a(
                target as PigeonApiGeolocationPermissionsCallback,
                message,
                reply,
            )
            else -> PigeonApiJavaScriptChannel.Companion.a(target as PigeonApiJavaScriptChannel, message, reply)
        }
    }

    /**
     * Ignores kind and returns whatever l6_2 the v5_2 target yields for flag.
     */
    override fun a(flag: Boolean): l6_2 = v5_2.b(target as v5_2, flag)
}
