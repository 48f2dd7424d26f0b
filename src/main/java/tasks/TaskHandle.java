package tasks;

/**
 * A task's handle: its result once it has finished, and what to run then.
 */
public final class TaskHandle {
    public TaskResult result;
    public final Runnable onFinished;

    public TaskHandle(Runnable onFinished) {
        this.onFinished = onFinished;
    }
}
