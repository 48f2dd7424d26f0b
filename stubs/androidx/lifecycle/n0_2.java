/* Plain stand-in for androidx lifecycle-process (an AAR, not served as a jar): only the members the app calls. */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ProcessLifecycleOwner: i is the process-wide owner, f its registry; a/b count started/resumed
 * activities, c/d tell that pause/stop were sent. attach follows the application's activities: the
 * first start sends ON_START, and 700 ms after the last pause ON_PAUSE, then ON_STOP if none is started.
 */
public final class n0_2 implements LifecycleOwner {
    public static final n0_2 i = new n0_2();

    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final Registry f = new Registry();
    private Handler handler;
    private Application attached;
    private final Runnable delayedPauseRunnable = () -> {
        if (b == 0) {
            c = true;
            f.e(o_2.ON_PAUSE);
        }
        if (a == 0 && c) {
            f.e(o_2.ON_STOP);
            d = true;
        }
    };

    public void attach(Application application) {
        // Once per application. A new one (as each Robolectric test makes) stands for a new process:
        // the counts and observers of the old one are dropped.
        if (application == attached) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(delayedPauseRunnable);
            a = 0;
            b = 0;
            c = true;
            d = true;
            f.observers.clear();
        }
        attached = application;
        handler = new Handler(Looper.getMainLooper());
        f.e(o_2.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                a++;
                if (a == 1 && d) {
                    f.e(o_2.ON_START);
                    d = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                b++;
                if (b == 1) {
                    if (c) {
                        f.e(o_2.ON_RESUME);
                        c = false;
                    } else {
                        handler.removeCallbacks(delayedPauseRunnable);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                b--;
                if (b == 0) {
                    handler.postDelayed(delayedPauseRunnable, 700);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                a--;
                if (a == 0 && c) {
                    f.e(o_2.ON_STOP);
                    d = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return f;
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
