// Plain stand-in for kotlinx-coroutines-play-services (not served as a jar): only the members the project calls.
package kotlinx.coroutines.tasks;

import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CompletableDeferred;

public class TasksKt {
    /** Completes the deferred with the finished task's result or failure. */
    @SuppressWarnings("unchecked")
    public static void a(CompletableDeferred deferred, Task task) {
        if (task.isSuccessful()) {
            deferred.complete(task.getResult());
        } else {
            deferred.completeExceptionally(task.getException());
        }
    }
}
