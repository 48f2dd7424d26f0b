package scheduling;

/**
 * Work that runs when its time has come.
 */
public final class ScheduledTask {
    public final Runnable task;

    public ScheduledTask(Runnable task) {
        this.task = task;
    }

    public static void runScheduled(ScheduledTask scheduledTask) {
        scheduledTask.task.run();
    }
}
