package tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * The running and finished tasks, the tasks by key, and the listener that finished tasks are
 * published to.
 */
public final class TaskTracker {
    public final Collection<TaskHandle> running = new ArrayList<>();
    public final Collection<TaskHandle> finished = new HashSet<>();
    public final HashMap<Object, TaskHandle> byKey = new HashMap<>();
    private final Consumer<TaskHandle> listener;

    public TaskTracker(Consumer<TaskHandle> listener) {
        this.listener = listener;
    }

    public void publish(TaskHandle handle) {
        listener.accept(handle);
    }
}
