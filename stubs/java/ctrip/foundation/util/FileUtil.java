// Stand-in for the framework's foundation FileUtil: file-system helpers.
package ctrip.foundation.util;

import java.io.File;

public class FileUtil {

    /** Deletes the folder (or file) at the path with everything in it; true when nothing is left. */
    public static boolean delDir(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
