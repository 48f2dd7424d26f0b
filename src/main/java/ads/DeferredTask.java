package ads;

/**
 * Work put off until later, run once by runDeferred.
 */
public final class DeferredTask {
    public final Runnable deferred;

    public DeferredTask(Runnable deferred) {
        this.deferred = deferred;
    }

    public static void runDeferred(DeferredTask task) {
        task.deferred.run();
    }
}
