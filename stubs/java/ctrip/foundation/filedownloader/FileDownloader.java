// Stand-in for the framework's older file downloader: downloads one URL (from the stand-in server, keeping its path)
// into <save folder>/<version>_<md5 of the URL><extension>, through a ".part" file renamed when complete, reporting
// progress, finish and failure on the main thread. One connection; threadNum and the task record file are kept as given.
package ctrip.foundation.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ctrip.android.http.StandInHttp;
import ctrip.business.filedownloader.utils.Utils;
import okhttp3.Call;
import okhttp3.Response;

public class FileDownloader {

    private static final String TAG = "FileDownloader";

    public static final String STATE_WAITING = "WAITING";
    public static final String STATE_DOWNLOADING = "DOWNLOADING";
    public static final String STATE_FINISHED = "FINISHED";
    public static final String STATE_FAILED = "FAILED";
    public static final String STATE_CANCELED = "CANCELED";

    private final Context context;
    private final String url;
    private final File saveDir;
    private final int threadNum;
    private final String version;
    private final String taskFile;
    private volatile String state = STATE_WAITING;
    private volatile Call call;

    public FileDownloader(Context context, String url, File saveDir, int threadNum, String version, String taskFile) {
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
        this.threadNum = threadNum;
        this.version = version == null ? "" : version;
        this.taskFile = taskFile;
    }

    public String getSaveFilePath() {
        return fileFor(version).getAbsolutePath();
    }

    private File fileFor(String fileVersion) {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot) : "";
        return new File(saveDir, (fileVersion == null ? "" : fileVersion) + "_" + Utils.md5(url) + extension);
    }

    /** Whether this URL's file of that version is complete in the save folder. */
    public boolean checkFileDownloaded(String fileVersion) {
        return fileFor(fileVersion).isFile();
    }

    public String getState() {
        return state;
    }

    public boolean isNotFinish() {
        return !STATE_FINISHED.equals(state);
    }

    public void cancleDownload() {
        state = STATE_CANCELED;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /** Starts the download off the main thread; md5 (when given) must match the file. */
    void download(final String md5, final DownloadProgressListener listener) {
        state = STATE_DOWNLOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = fileFor(version);
                try {
                    if (!target.isFile()) {
                        fetch(target, listener);
                    }
                    if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(Utils.md5Of(target))) {
                        target.delete();
                        throw new IOException("md5 mismatch for " + url);
                    }
                    state = STATE_FINISHED;
                    final String path = target.getAbsolutePath();
                    final int size = (int) target.length();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownloadSize(size, size);
                                listener.onDownloadFinish(path);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.d(TAG, url + ": " + e);
                    if (!STATE_CANCELED.equals(state)) {
                        state = STATE_FAILED;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDownLoadFail();
                            }
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private void fetch(File target, final DownloadProgressListener listener) throws IOException {
        if (!saveDir.isDirectory() && !saveDir.mkdirs()) {
            throw new IOException("cannot create " + saveDir);
        }
        File part = new File(target.getPath() + ".part");
        call = StandInHttp.client().newCall(StandInHttp.get(url));
        if (STATE_CANCELED.equals(state)) {
            throw new IOException("canceled");
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final int total = (int) response.body().contentLength();
            int done = 0;
            int reported = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (done - reported >= 256 * 1024) {
                        reported = done;
                        final int size = done;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDownloadSize(size, total);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
