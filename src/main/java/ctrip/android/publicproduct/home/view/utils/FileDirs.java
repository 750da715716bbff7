package ctrip.android.publicproduct.home.view.utils;

import android.os.Environment;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/**
 * 首页使用的文件目录
 */
public class FileDirs {

    /**
     * The external storage root when it is mounted, else the app's files folder.
     */
    public static String getHomeDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return FoundationContextHolder.getContext().getFilesDir().getPath();
    }

    /**
     * Ends with a separator, so a file name can be appended.
     */
    public static String getDownloadDir() {
        return getHomeDir() + "/CTRIP/download/";
    }

    public static void createAllDirs() {
        new File(getHomeDir() + "/CTRIP/").mkdirs();
        new File(getDownloadDir()).mkdirs();
    }

    public static void ensureParentDir(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
