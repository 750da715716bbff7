// Stand-in for the framework's file downloader: downloads each enqueued URL from the stand-in server (an absolute URL
// keeps its path and query) into the file its type policy names (else DOWNLOAD_DIR/<md5 of the key><extension>),
// through a ".part" file renamed when complete, checking the MD5 when one is given. Progress, success and failure reach
// the callbacks on the main thread; a cancelled download calls back nothing. Finished downloads are remembered by key in
// the app's preferences.
package ctrip.business.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.http.StandInHttp;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import okhttp3.Call;
import okhttp3.Response;

/**
 * enqueue posts an error when the key or URL is missing, and posts success when the key's recorded
 * file still exists; otherwise it adds the callback to a running, uncancelled task with the same
 * key, or starts a new Task on a pool of three threads. runTask picks the target file, runs the
 * policy's clean-up, checks Wi-Fi, fetches, checks the MD5, then saves a JSON {path, type} record
 * and posts success; any failure removes the task and posts an error unless it was cancelled.
 * cancelCall marks the task and cancels its HTTP call, and the cancelled set lets isCancel answer
 * after the task is gone. Records go to preferences, or to memory when there is no context.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final String PREFS = "standin_file_downloader";
    private static final FileDownloader INSTANCE = new FileDownloader();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    /** key -> {"path": file, "type": policy type} of finished downloads, when no preferences are at hand */
    private final Map<String, String> memoryRecords = new ConcurrentHashMap<>();

    private static class Task {
        final DefaultDownloadConfig config;
        final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();
        volatile Call call;
        volatile boolean cancelled;

        Task(DefaultDownloadConfig config) {
            this.config = config;
        }
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public void enqueue(DefaultDownloadConfig config) {
        final String key = config.getKey();
        final DownloadCallback callback = config.getCallback();
        if (key == null || config.getUrl() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(new DownloadException("no url"));
                    }
                }
            });
            return;
        }
        if (isDone(key)) {
            final String path = getFilePath(key);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                }
            });
            return;
        }
        synchronized (tasks) {
            Task running = tasks.get(key);
            if (running != null && !running.cancelled) {
                if (callback != null) {
                    running.callbacks.add(callback);
                }
                return;
            }
            final Task task = new Task(config);
            if (callback != null) {
                task.callbacks.add(callback);
            }
            tasks.put(key, task);
            cancelled.remove(key);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            });
        }
    }

    public boolean isDone(String key) {
        String path = getFilePath(key);
        return path != null && new File(path).isFile();
    }

    /** The file of a finished download, or null. */
    public String getFilePath(String key) {
        JSONObject record = record(key);
        return record == null ? null : record.optString("path", null);
    }

    public boolean isCancel(String key) {
        return key != null && cancelled.contains(key);
    }

    public void cancelCall(String key) {
        if (key == null) {
            return;
        }
        Task task = tasks.remove(key);
        if (task != null) {
            task.cancelled = true;
            cancelled.add(key);
            Call call = task.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /** Forgets a finished download (its file stays). */
    public void clearCall(String key) {
        if (key == null) {
            return;
        }
        memoryRecords.remove(key);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    private void runTask(final Task task) {
        final DefaultDownloadConfig config = task.config;
        final String key = config.getKey();
        FileTypePolicy policy = config.getFileTypePolicy();
        try {
            File target = new File(policy != null ? policy.generateFilePath(key) : defaultPath(key, config.getUrl()));
            if (policy != null) {
                policy.dealPreDownload(snapshots(policy.getType()), this);
            }
            if (config.isWifiOnly() && !onWifi()) {
                throw new DownloadException("not on Wi-Fi: " + config.getUrl());
            }
            fetch(task, target);
            String md5 = config.getFileMD5();
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(Utils.md5Of(target))) {
                target.delete();
                throw new DownloadException("md5 mismatch: " + config.getUrl());
            }
            if (task.cancelled) {
                return;
            }
            saveRecord(key, target.getAbsolutePath(), policy == null ? "" : policy.getType());
            tasks.remove(key, task);
            final String path = target.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    if (task.cancelled) {
                        return;
                    }
                    for (DownloadCallback callback : task.callbacks) {
                        callback.onSuccess(path);
                    }
                }
            });
        } catch (Exception e) {
            tasks.remove(key, task);
            if (task.cancelled) {
                return;
            }
            Log.d(TAG, config.getUrl() + ": " + e);
            final DownloadException exception = e instanceof DownloadException ? (DownloadException) e
                    : new DownloadException(String.valueOf(e.getMessage()), e);
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback callback : task.callbacks) {
                        callback.onError(exception);
                    }
                }
            });
        }
    }

    private void fetch(final Task task, File target) throws IOException, DownloadException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(target.getPath() + ".part");
        Call call = StandInHttp.client().newCall(StandInHttp.get(task.config.getUrl()));
        task.call = call;
        if (task.cancelled) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new DownloadException("HTTP " + response.code() + " for " + task.config.getUrl());
            }
            final long total = response.body().contentLength();
            long done = 0;
            long reported = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (done - reported >= 256 * 1024) {
                        reported = done;
                        progress(task, done, total);
                    }
                }
            }
            progress(task, done, total < 0 ? done : total);
        } catch (IOException | DownloadException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private void progress(final Task task, final long done, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                if (task.cancelled) {
                    return;
                }
                for (DownloadCallback callback : task.callbacks) {
                    callback.onProgress(done, total);
                }
            }
        });
    }

    private static String defaultPath(String key, String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return FileTypePolicy.DOWNLOAD_DIR + Utils.md5(key) + (dot >= 0 ? name.substring(dot) : "");
    }

    private List<CallSnapshot> snapshots(String type) {
        List<CallSnapshot> result = new ArrayList<>();
        Map<String, String> all = new ConcurrentHashMap<>(memoryRecords);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    all.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        for (Map.Entry<String, String> entry : all.entrySet()) {
            try {
                JSONObject record = new JSONObject(entry.getValue());
                if (type == null || type.equals(record.optString("type"))) {
                    result.add(new CallSnapshot(entry.getKey(), record.optString("path")));
                }
            } catch (Exception e) {
                // not a record
            }
        }
        return result;
    }

    private JSONObject record(String key) {
        if (key == null) {
            return null;
        }
        SharedPreferences prefs = prefs();
        String value = prefs != null ? prefs.getString(key, null) : null;
        if (value == null) {
            value = memoryRecords.get(key);
        }
        try {
            return value == null ? null : new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }

    private void saveRecord(String key, String path, String type) {
        try {
            String value = new JSONObject().put("path", path).put("type", type).toString();
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            } else {
                memoryRecords.put(key, value);
            }
        } catch (Exception e) {
            Log.d(TAG, "cannot record " + key + ": " + e);
        }
    }

    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private static boolean onWifi() {
        Context context = FoundationContextHolder.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
