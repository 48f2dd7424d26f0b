/* Plain stand-in for androidx concurrent-futures' AbstractResolvableFuture (not served as a jar): only the members the app calls. */
package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

/** A future that is set, failed or cancelled once; each call reports whether it took effect. */
public abstract class AbstractResolvableFuture<V> {
    public final CompletableFuture<V> future = new CompletableFuture<>();

    public boolean set(V value) {
        return future.complete(value);
    }

    public boolean setException(Throwable throwable) {
        return future.completeExceptionally(throwable);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }
}
