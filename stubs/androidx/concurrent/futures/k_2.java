/* Plain stand-in for androidx concurrent-futures internals (obfuscated; not served under this name): only the members the app calls. */
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

/** CallbackToFutureAdapter.Completer: a tag, the future it completes, a cancellation future, whether it was set. */
public final class k_2 {
    public Object a;
    public SafeFuture b;
    public Object c;
    public boolean d;

    /** The future handed out; b is the settable future behind it. */
    public static final class SafeFuture {
        public final Resolvable b = new Resolvable();
    }

    /** A future that is set, failed or cancelled once; each call reports whether it took effect. */
    public static final class Resolvable {
        public final CompletableFuture<Object> future = new CompletableFuture<>();

        public boolean set(Object value) {
            return future.complete(value);
        }

        public boolean setException(Throwable throwable) {
            return future.completeExceptionally(throwable);
        }

        public boolean cancel(boolean mayInterrupt) {
            return future.cancel(mayInterrupt);
        }
    }
}
