package tasks;

/**
 * A task's entry; a persistent one keeps its key in the tracker after the task finishes.
 */
public final class TaskEntry {
    private final boolean persistent;

    public TaskEntry(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }
}
