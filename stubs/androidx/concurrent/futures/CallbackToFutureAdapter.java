/* Plain stand-in for androidx concurrent-futures' CallbackToFutureAdapter (not served as a jar): only the members the app calls. */
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    /** A tag, the future it completes, a cancellation future, whether it was set. */
    public static final class Completer<T> {
        public Object tag;
        public SafeFuture<T> future;
        public Object cancellationFuture;
        public boolean attemptedSetting;
    }

    /** The future handed out; delegate is the settable future behind it. */
    public static final class SafeFuture<T> {
        public final AbstractResolvableFuture<T> delegate = new AbstractResolvableFuture<T>() {
        };
    }
}
