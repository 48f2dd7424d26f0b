package taskqueue;

import java.util.ArrayList;

/**
 * Tasks waiting to run in order, and the one that is running now, if any.
 */
public final class TaskQueue {
    public final ArrayList pendingTasks = new ArrayList();
    public Object activeTask;
}
