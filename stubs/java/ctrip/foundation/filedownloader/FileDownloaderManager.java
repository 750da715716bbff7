// Stand-in for the framework's older download manager: one FileDownloader per URL, saving into the app's files
// folder ("download"); the files are named for the app update's version.
package ctrip.foundation.filedownloader;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.foundation.FoundationContextHolder;

public class FileDownloaderManager {

    private static final FileDownloaderManager INSTANCE = new FileDownloaderManager();

    private final Map<String, FileDownloader> downloaders = new ConcurrentHashMap<>();

    public static FileDownloaderManager getInstance() {
        return INSTANCE;
    }

    public String getSavePath() {
        Context context = FoundationContextHolder.getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        return new File(base, "download").getAbsolutePath();
    }

    public FileDownloader getFileDownloader(String url) {
        return url == null ? null : downloaders.get(url);
    }

    public void download(Context context, String url, String md5, DownloadProgressListener listener) {
        FileDownloader downloader = new FileDownloader(context, url, new File(getSavePath()), 1,
                CtripAppUpdateManager.getVersion(), "task.xml");
        downloaders.put(url, downloader);
        downloader.download(md5, listener);
    }

    public void cancel(String url) {
        FileDownloader downloader = url == null ? null : downloaders.remove(url);
        if (downloader != null) {
            downloader.cancleDownload();
        }
    }
}
