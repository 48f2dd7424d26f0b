/* Plain stand-in for androidx lifecycle-process (an AAR, not served as a jar): only the members the app calls. */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ProcessLifecycleOwner: i is the process-wide owner, f its registry; a/b count started/resumed activities. */
public final class n0_2 implements LifecycleOwner {
    public static final n0_2 i = new n0_2();

    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final Registry f = new Registry();

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedPause = () -> {
        if (b == 0) {
            c = true;
            f.e(o_2.ON_PAUSE);
        }
        dispatchStopIfNeeded();
    };

    private void dispatchStopIfNeeded() {
        if (a == 0 && c) {
            f.e(o_2.ON_STOP);
            d = true;
        }
    }

    /** Follows the application's activities, as the library's initializer does: start, resume, and pause/stop 700 ms after the last one. */
    public void attach(Context context) {
        f.e(o_2.ON_CREATE);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) {
                if (++a == 1 && d) {
                    f.e(o_2.ON_START);
                    d = false;
                }
            }
            @Override public void onActivityResumed(Activity activity) {
                if (++b == 1) {
                    if (c) {
                        f.e(o_2.ON_RESUME);
                        c = false;
                    } else {
                        handler.removeCallbacks(delayedPause);
                    }
                }
            }
            @Override public void onActivityPaused(Activity activity) {
                if (--b == 0) handler.postDelayed(delayedPause, 700);
            }
            @Override public void onActivityStopped(Activity activity) {
                a--;
                dispatchStopIfNeeded();
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** LifecycleRegistry: a adds an observer, e hands an event to every observer. */
    public final class Registry extends Lifecycle {
        private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private Lifecycle.State state = Lifecycle.State.INITIALIZED;

        public void a(LifecycleObserver observer) {
            addObserver(observer);
        }

        public void e(o_2 event) {
            switch (event) {
                case ON_CREATE: case ON_STOP: state = Lifecycle.State.CREATED; break;
                case ON_START: case ON_PAUSE: state = Lifecycle.State.STARTED; break;
                case ON_RESUME: state = Lifecycle.State.RESUMED; break;
                case ON_DESTROY: state = Lifecycle.State.DESTROYED; break;
                default: break;
            }
            for (LifecycleObserver observer : observers) {
                if (observer instanceof DefaultLifecycleObserver) {
                    DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
                    switch (event) {
                        case ON_CREATE: o.onCreate(n0_2.this); break;
                        case ON_START: o.onStart(n0_2.this); break;
                        case ON_RESUME: o.onResume(n0_2.this); break;
                        case ON_PAUSE: o.onPause(n0_2.this); break;
                        case ON_STOP: o.onStop(n0_2.this); break;
                        case ON_DESTROY: o.onDestroy(n0_2.this); break;
                        default: break;
                    }
                } else if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(n0_2.this, Lifecycle.Event.valueOf(event.name()));
                }
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    }
}
