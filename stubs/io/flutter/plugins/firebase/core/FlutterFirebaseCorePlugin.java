/* Plain stand-in for a Flutter plugin (a pub package, not rebuilt): only the members the app calls. */
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseCorePlugin {
    /** Answers the Dart call when the task has finished. */
    public static void h(GeneratedAndroidFirebaseCore.VoidResult result, Task<Void> task) {
        if (task.isSuccessful()) {
            result.success();
        } else {
            result.error(task.getException());
        }
    }

    @SuppressWarnings("unchecked")
    public static void o(GeneratedAndroidFirebaseCore.Result result, Task task) {
        if (task.isSuccessful()) {
            result.success(task.getResult());
        } else {
            result.error(task.getException());
        }
    }
}
