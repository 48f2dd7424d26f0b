package taskentry;

/**
 * A task waiting in a TaskQueue.
 */
public final class QueuedTask {
    public final Runnable runnable;

    public QueuedTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
