// Stand-in for the framework's TaskController: runs tasks on ThreadUtils' background executor.
package ctrip.foundation.util.threadUtils;

public class TaskController {
    private static final TaskController INSTANCE = new TaskController();

    public static TaskController get() {
        return INSTANCE;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        ThreadUtils.runOnBackgroundThread(runnable);
    }
}
