// Stand-in for the framework's adapter to the file downloader, keyed by the download key.
package ctrip.business.filedownloader.utils;

import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.FileDownloader;

public class FileDownloaderAdapterUtil {

    public static boolean hasFileDownloadDone(String key) {
        return FileDownloader.getInstance().isDone(key);
    }

    public static String getDownLoaderFileByKey(String key) {
        return FileDownloader.getInstance().getFilePath(key);
    }

    public static void enqueueDownLoaderTask(DefaultDownloadConfig config) {
        FileDownloader.getInstance().enqueue(config);
    }
}
