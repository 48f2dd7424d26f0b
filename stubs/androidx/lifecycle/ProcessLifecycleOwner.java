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
 * get() is the process-wide owner, registry its lifecycle; the counters count started/resumed
 * activities, pauseSent/stopSent tell that pause/stop were sent. attach follows the application's
 * activities: the first start sends ON_START, and 700 ms after the last pause ON_PAUSE, then ON_STOP if none is started.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner newInstance = new ProcessLifecycleOwner();

    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final Registry registry = new Registry();
    private Handler handler;
    private Application attached;
    private final Runnable delayedPauseRunnable = () -> {
        if (resumedCounter == 0) {
            pauseSent = true;
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        if (startedCounter == 0 && pauseSent) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            stopSent = true;
        }
    };

    public static ProcessLifecycleOwner get() {
        return newInstance;
    }

    public void attach(Application application) {
        // Once per application. A new one (as each Robolectric test makes) stands for a new process:
        // the counts and observers of the old one are dropped.
        if (application == attached) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(delayedPauseRunnable);
            startedCounter = 0;
            resumedCounter = 0;
            pauseSent = true;
            stopSent = true;
            registry.observers.clear();
        }
        attached = application;
        handler = new Handler(Looper.getMainLooper());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCounter++;
                if (startedCounter == 1 && stopSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    stopSent = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCounter++;
                if (resumedCounter == 1) {
                    if (pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        pauseSent = false;
                    } else {
                        handler.removeCallbacks(delayedPauseRunnable);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCounter--;
                if (resumedCounter == 0) {
                    handler.postDelayed(delayedPauseRunnable, 700);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCounter--;
                if (startedCounter == 0 && pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    stopSent = true;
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
        return registry;
    }

    /** LifecycleRegistry: handleLifecycleEvent hands an event to every observer. */
    public final class Registry extends Lifecycle {
        private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();
        private Lifecycle.State state = Lifecycle.State.INITIALIZED;

        public void handleLifecycleEvent(Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE: case ON_STOP: state = Lifecycle.State.CREATED; break;
                case ON_START: case ON_PAUSE: state = Lifecycle.State.STARTED; break;
                case ON_RESUME: state = Lifecycle.State.RESUMED; break;
                case ON_DESTROY: state = Lifecycle.State.DESTROYED; break;
                // ON_ANY falls through here with no state change, whereas the androidx
                // LifecycleRegistry throws IllegalArgumentException for it.
                default: break;
            }
            // Only DefaultLifecycleObserver and LifecycleEventObserver observers are called, and
            // one that is both gets only its DefaultLifecycleObserver method; androidx also calls
            // annotation-based observers and, for one that is both, onStateChanged as well.
            for (LifecycleObserver observer : observers) {
                if (observer instanceof DefaultLifecycleObserver) {
                    DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
                    switch (event) {
                        case ON_CREATE: o.onCreate(ProcessLifecycleOwner.this); break;
                        case ON_START: o.onStart(ProcessLifecycleOwner.this); break;
                        case ON_RESUME: o.onResume(ProcessLifecycleOwner.this); break;
                        case ON_PAUSE: o.onPause(ProcessLifecycleOwner.this); break;
                        case ON_STOP: o.onStop(ProcessLifecycleOwner.this); break;
                        case ON_DESTROY: o.onDestroy(ProcessLifecycleOwner.this); break;
                        default: break;
                    }
                } else if (observer instanceof LifecycleEventObserver) {
                    ((LifecycleEventObserver) observer).onStateChanged(ProcessLifecycleOwner.this, event);
                }
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            // This only records the observer, whereas the androidx LifecycleRegistry at once sends
            // a new observer the events up to the current state; here it hears only later events.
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
