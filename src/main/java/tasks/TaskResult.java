package tasks;

import values.ValueBox;

/**
 * What a finished task gives: the callback that reports it, its entry and its key.
 */
public final class TaskResult {
    public final Runnable callback;
    public final ValueBox entry;
    private final Object key;

    public TaskResult(Runnable callback, ValueBox entry, Object key) {
        this.callback = callback;
        this.entry = entry;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
