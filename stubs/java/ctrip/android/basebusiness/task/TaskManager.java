// Stand-in for the framework's TaskManager: whether the app ends its process when the user quits from the home.
package ctrip.android.basebusiness.task;

public class TaskManager {

    /**
     * The app ends its process on quit, so no stale state is kept for the next start.
     */
    public static boolean killProcess() {
        return true;
    }
}
