/*
 * Runs one of many unrelated deferred actions, chosen by the integer taskId and applied to the
 * stored target, which is cast to the type that id expects; a target of the wrong type throws
 * ClassCastException when run() is called. Most ids pass the target straight to a static call in
 * another class. A few carry their own logic: registering a receiver for time and time-zone
 * changes, sending process pause and stop events, recreating an activity through reflection on
 * older API levels, resetting a tracked resource, and the file logger's consumer loop, which
 * writes, flushes, rolls files over and shuts down. TimeSyncManager posts id 0 from its
 * constructor.
 */
package app.timesync

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View

import androidx.activity.ComponentActivity
import androidx.activity.m_2
import androidx.activity.o_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.i1_2
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.k_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1xSDK
import com.appsflyer.internal.AFf1hSDK
import com.bytedance.ve.vodflutter.vod_player_flutter.DownloaderBridge
import com.bytedance.ve.vodflutter.vod_player_flutter.MDLBridge
import com.facebook.appevents.r_2
import com.google.firebase.concurrent.g_2

import androidx.lifecycle.LifecycleObserver

import analytics.time.TimeChangeReceiver
import callback.ResultCallback
import compat.RecreateLifecycleCallbacks
import compat.RecreateReflection
import app.filelog.FileLogger
import safety.CrashGuard
import status.AppStatusObserver
import tracking.TrackedResource
import update.ListUpdate

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit

class TaskRunnable(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val manager = target as TimeSyncManager
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_TIME_CHANGED)
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                }
                val timeChangeReceiver = TimeChangeReceiver(manager)
                // Below API 33 (TIRAMISU) the two-argument registerReceiver is used; from 33 on,
                // the same context, receiver and filter go to g_2.m.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    manager.context.registerReceiver(timeChangeReceiver, filter)
                } else {
                    g_2.m(manager.context, timeChangeReceiver, filter)
                }
            }
            1 -> {
                val observer = target as AppStatusObserver
                // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, which requires
                // addObserver on the main thread, so this id has to be run there.
                ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            }
            2 -> {
                val activity = target as ComponentActivity
                activity.invalidateMenu()
            }
            3 -> {
                val holder = target as m_2
                // The runnable in b is run at most once: clearing it means a second run of this
                // task does nothing.
                holder.b?.run()
                holder.b = null
            }
            4 -> o_2.a(target as o_2)
            6 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // From API 28 (P), a plain recreate is used with no reflection.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else {
                        // API 26 and 27 relaunch through the reflected method instead of Activity.recreate()
                        val needsRelaunch = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = RecreateReflection.relaunchActivityMethod
                        var recreated = false
                        // The reflective path needs at least one stop method, plus the relaunch
                        // method when on API 26 or 27. For example, on API 24 needsRelaunch is
                        // false, so a stop method is enough and the call made is still
                        // activity.recreate(), wrapped by the callbacks below.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateReflection.stopActivityMethod != null || RecreateReflection.stopActivityMethodLegacy != null)
                        ) {
                            try {
                                val token = RecreateReflection.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = RecreateReflection.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The callbacks are registered on the application before
                                        // the recreate or relaunch call. The runnables with ids 2
                                        // and 3 are posted to mainHandler, so they run after this
                                        // call returns, not inside it.
                                        val callbacks = RecreateLifecycleCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateReflection.mainHandler
                                        handler.post(android.support.v4.media.RecreateRunnable(callbacks, token, 2))
                                        try {
                                            if (!needsRelaunch) {
                                                activity.recreate()
                                            } else {
                                                // The arguments must match the reflected method's
                                                // signature. If invoke throws, the catch below
                                                // leaves recreated false and a plain recreate
                                                // follows.
                                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            }
                                        } finally {
                                            // The second runnable is posted in finally, so it is
                                            // queued even when the recreate or relaunch call
                                            // throws.
                                            handler.post(android.support.v4.media.RecreateRunnable(application, callbacks, 3))
                                        }
                                        // This is set only when the token and the activity thread
                                        // were both non-null and the call returned normally.
                                        recreated = true
                                    }
                                }
                            } catch (e: Throwable) {
                                // falls back to a plain recreate below
                            }
                        }
                        if (!recreated) {
                            activity.recreate()
                        }
                    }
                }
            }
            7 -> i1_2.a(4, target as ArrayList<View>)
            8 -> Fragment.a(target as Fragment)
            9 -> {
                val owner = target as ProcessLifecycleOwner
                // ON_PAUSE must come before ON_STOP: the stop is sent only once pauseSent shows the
                // pause was dispatched and startedCounter is also zero.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    owner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            10 -> {
                val resource = target as TrackedResource
                // resource.lock is taken first and the tracker's monitor second; other code that
                // holds both needs the same order, or the two can deadlock.
                synchronized(resource.lock) {
                    resource.active = false
                    val tracker = resource.tracker
                    synchronized(tracker) {
                        // Every state is reset to false and needsSync is set under the tracker's
                        // lock, so code that also locks the tracker sees both changes or neither.
                        Arrays.fill(tracker.states, false)
                        tracker.needsSync = true
                    }
                    // Close runs while resource.lock is still held; when closeable is null,
                    // nothing is closed.
                    resource.closeable?.close()
                }
            }
            11 -> (target as ResultCallback<ListUpdate>).accept(ListUpdate(emptyList()))
            12 -> {
                val fileLogger = target as FileLogger
                // Seeding lastFlushTime here makes the 10-second flush timer count from the start
                // of the consumer.
                fileLogger.lastFlushTime = SystemClock.elapsedRealtime()
                Log.d("FileLogger", "consume start")
                // The loop ends once running is false and the queue is drained, so lines queued
                // before stopping are still written, or when the thread is interrupted.
                while (true) {
                    val running = fileLogger.running
                    val isRunning = running.get()
                    val queue = fileLogger.queue
                    if (!isRunning && queue.isEmpty()) {
                        Log.d("FileLogger", "consume end")
                        return
                    }
                    try {
                        // The 100 ms timeout returns null when nothing arrives, so the running
                        // flag is checked again about every 100 ms, even when the queue is idle.
                        val line = queue.poll(100, TimeUnit.MILLISECONDS)
                        // Null and empty lines write nothing and skip the flush check.
                        if (!(line == null || line.length == 0)) {
                            fileLogger.writer?.apply {
                                write(line)
                                newLine()
                            }
                            val currentTime = SystemClock.elapsedRealtime()
                            // A flush happens when released is set or more than 10000 ms have
                            // passed since the last flush. For example, last flush at 50,000 and a
                            // line at 60,001 gives 10,001, which flushes; at exactly 60,000 there
                            // is no flush.
                            var shouldFlush = fileLogger.released
                            if (!shouldFlush) {
                                val elapsed = currentTime - fileLogger.lastFlushTime
                                shouldFlush = elapsed > 10000
                            }
                            if (shouldFlush) {
                                fileLogger.writer?.apply {
                                    flush()
                                    Log.d("FileLogger", "flush now")
                                }
                                fileLogger.lastFlushTime = currentTime
                            }
                        }
                        var shouldRollover = false
                        // Without a release, the loop only goes on past this point when the
                        // current file has grown beyond 5242880 bytes. A release instead clears
                        // its own flag and drops every line still queued.
                        if (!fileLogger.released) {
                            fileLogger.currentLogFile?.let { file ->
                                // 5 MB size limit per log file
                                if (file.length() > 5242880L) {
                                    Log.d("FileLogger", "logFile size exceed, current:" + file.length() + " max:5242880")
                                    shouldRollover = true
                                }
                            }
                            if (!shouldRollover) {
                                continue
                            }
                        } else {
                            Log.d("FileLogger", "force flush and release")
                            fileLogger.released = false
                            queue.clear()
                        }
                        // Both rollover and release close the current writer before going on.
                        try {
                            fileLogger.writer?.apply {
                                flush()
                                close()
                            }
                            fileLogger.writer = null
                        } catch (ignored: Exception) {
                        }
                        // A rollover opens the log file again through initLogFile and keeps
                        // consuming. A release clears running and calls shutdownNow, which
                        // interrupts the executor's workers; because the queue was cleared, the
                        // next check at the top of the loop returns.
                        if (shouldRollover) {
                            fileLogger.initLogFile()
                        } else {
                            running.set(false)
                            fileLogger.executor.shutdownNow()
                        }
                    } catch (e: InterruptedException) {
                        Log.d("FileLogger", "consume failed, errMsg:" + e.message)
                        // An interrupt stops the consumer: the flag is restored and no more lines
                        // are taken.
                        Thread.currentThread().interrupt()
                        running.set(false)
                        return
                    } catch (e: Exception) {
                        Log.d("FileLogger", "consume failed, errMsg:" + e.message)
                        continue
                    }
                }
            }
            13 -> {
                val observer = target as LifecycleObserver
                // As with id 1, the observer is added to the process lifecycle, which must happen
                // on the main thread.
                ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            }
            14 -> {
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            }
            15 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            16 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            17 -> MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            18 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            19 -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
            20 -> k_2.b(target as k_2)
            21 -> com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            22 -> MaxNativeAdView.c(target as MaxNativeAdView)
            23 -> MaxAdPlacer.c(target as MaxAdPlacer)
            24 -> AFa1eSDK.d(target as AFc1xSDK)
            25 -> AFf1hSDK.a(target as AFf1hSDK)
            26 -> DownloaderBridge.replySuccess(target)
            27 -> MDLBridge.logInfo(target as HashMap<*, *>)
            else -> {
                // Any id not listed above, such as 5 or 28, reaches this branch, and its target
                // must be an r_2 or the cast throws.
                val reason = target as r_2
                // The call is skipped while CrashGuard reports i_2 as crashing. Any Throwable it
                // raises is handed to CrashGuard and not rethrown.
                if (!CrashGuard.isCrashing(com.facebook.appevents.i_2::class.java)) {
                    try {
                        com.facebook.appevents.i_2.d(reason)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.appevents.i_2::class.java, e)
                    }
                }
            }
        }
    }
}
