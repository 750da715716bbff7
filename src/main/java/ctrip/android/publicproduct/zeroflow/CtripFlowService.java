/*
 * Runs an app package download behind a bound AIDL binder and lets a client poll its progress.
 * onBind picks the mode from the intent action (zero-flow new download, normal new download, or
 * legacy) and stores url and md5; the client's downloadFromMainProcess then has startDownload post
 * to the main thread, which enqueues a FileDownloader task with one of two callbacks or hands the
 * legacy case to FileDownloaderManager with the service itself as listener. The callbacks write
 * shared size, total, path and finish/fail fields that getDownloadSize returns, and each finish or
 * failure calls stopSelf.
 */
package ctrip.android.publicproduct.zeroflow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import ctrip.android.publicproduct.zeroflow.aidl.ICtripFlowInterface;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.filedownloader.ApkTypePolicy;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.utils.FileDownloaderAdapterUtil;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripFlowService extends Service implements DownloadProgressListener {
    private Context appContext;
    /**
     * Written by the download callbacks and read from binder threads in getDownloadSize, hence
     * volatile.
     */
    private volatile int downloadedSize;
    private volatile int downloadTotal;
    /**
     * onBind maps these actions to modes: START_ACTION is the legacy FileDownloaderManager path,
     * and the other two are FileDownloader tasks that are Wi-Fi-only for the zero-flow type and
     * not for the normal type.
     */
    public static final String START_ACTION = "zero_flow_start";
    public static final String START_ACTION_NEW_NORMAL_TYPE = "zero_normal_new_download";
    public static final String START_ACTION_NEW_ZEROFLOW_TYPE = "zero_flow_new_download";
    private final String lastUrlKey = "ctrip.install.lasturl";
    private final long expireDuration = 432000000;
    private long lastActiveTime = 0;
    private boolean downloading = false;
    /**
     * With isNewDownload it selects the startDownload branch: true means the normal new download,
     * false the zero-flow one. The success handlers of the normal and legacy paths store the file
     * path only while it is true, then clear it.
     */
    private boolean isPending = true;
    private String url = "";
    private String md5 = "";
    /**
     * startDownload posts here so enqueueing runs on the main thread whichever binder thread
     * called in.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isNewDownload = false;
    /**
     * Set by appInBackground and appInForground; the zero-flow branch of startDownload enqueues
     * only while it is true.
     */
    private boolean isInBackground = false;
    /**
     * Sent as download_finish; onBind resets it so each new binding starts unfinished.
     */
    private boolean isDownloadFinished = false;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.v("ctrip_download", "service onBind");
        // An intent with no matching action leaves both flags as they were, which on a fresh
        // service means the legacy path.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(START_ACTION_NEW_ZEROFLOW_TYPE)) {
            isPending = false;
            isNewDownload = true;
        } else if (intent != null && intent.getAction() != null && intent.getAction().equals(START_ACTION_NEW_NORMAL_TYPE)) {
            isPending = true;
            isNewDownload = true;
        }else if (intent != null && intent.getAction() != null && intent.getAction().equals(START_ACTION)) {
            isPending = true;
            isNewDownload = false;
        }
        // The url field feeds the foreground/background handlers and trace data; the md5 field is
        // the checksum on both new-download tasks, while the legacy branch uses the md5 argument
        // of downloadFromMainProcess.
        url = intent.getStringExtra("url");
        md5 = intent.getStringExtra("md5");
        isDownloadFinished = false;
        return binder;
    }

    ICtripFlowInterface.Stub binder = new ICtripFlowInterface.Stub() {
        @Override
        public void downloadFromMainProcess(final String url, String md5) {
            startDownload(url, md5);
        }

        @Override
        public Bundle getDownloadSize() {
            // Snapshot for the polling client; file stays empty until a success stores a path.
            Bundle bundle = new Bundle();
            bundle.putInt("size", downloadedSize);
            bundle.putInt("total", downloadTotal);
            bundle.putString("file", downloadedFilePath);
            bundle.putBoolean("download_finish", isDownloadFinished);
            // The failure flag is reported once and then cleared: a failure followed by two polls
            // gives true, then no entry, which the client reads with a default of false.
            if (downloadFailed) {
                bundle.putBoolean("download_fail", true);
                downloadFailed = false;
            }
            return bundle;
        }

        @Override
        public void appInForground() throws RemoteException {
            isInBackground = false;
            // Only a zero-flow new download is cancelled here, by its url, which is also the task
            // key set in startDownload.
            if (isNewDownload && !isPending) {
                FileDownloader.getInstance().cancelCall(url);
            }
            LogUtil.v("ctrip_download", "change mIsOnBackGround = " + isInBackground);
        }

        @Override
        public void appInBackground() throws RemoteException {
            isInBackground = true;
            // Restarts the zero-flow download with the url from onBind; the empty md5 is not used
            // by that branch, which reads the md5 field. A throw is reported through
            // zeroFlowCallback.onError so the client's next poll sees a failure.
            if (isNewDownload && !isPending) {
                try {
                    downloadFromMainProcess(url, "");
                } catch (Exception exception) {
                    zeroFlowCallback.onError(null);
                }
            }
            LogUtil.v("ctrip_download", "change mIsOnBackGround = " + isInBackground);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = CtripBaseApplication.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.v("ctrip_download", "CtripFlowService onStartCommand");
        // START_NOT_STICKY: a killed service is not recreated until a client starts or binds it
        // again.
        return START_NOT_STICKY;
    }

    private DownloadCallback zeroFlowCallback = new DownloadCallback() {

        public void onProgress(long downloadSize, long downloadTotal) {
            LogUtil.v("ctrip_download", "mIsOnBackGround = " + isInBackground);
            // Narrowed from long to int to fit the int values returned by getDownloadSize.
            CtripFlowService.this.downloadedSize = (int) downloadSize;
            CtripFlowService.this.downloadTotal = (int) downloadTotal;
            LogUtil.v("ctrip_download", "Zero service onDownloadSize downloadSize = "
                + CtripFlowService.this.downloadedSize + " downloadTotal = " + CtripFlowService.this.downloadTotal);
        }

        public void onSuccess(String filePath) {
            LogUtil.v("ctrip_download", "service onDownloadFinish");
            downloadedFilePath = filePath;
            isPending = false;
            downloading = false;
            isDownloadFinished = true;
            System.currentTimeMillis();
            Map<String, String> data = new HashMap<>();
            data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
            data.put("url", url);
            UBTLogUtil.logDevTrace("c_zeroflow_download_finish", data);
            LogUtil.d("downloadlog", "c_zeroflow_download_finish");
            // Android keeps a started service alive while a client is bound, so it actually stops
            // once the client also unbinds.
            stopSelf();
            LogUtil.d("ctrip_download", "zeroflow downLoad finish");
        }

        @Override
        public void onError(DownloadException de) {
            isPending = false;
            downloading = false;
            downloadFailed = true;
            stopSelf();
            LogUtil.d("ctrip_receiver", "downLoad Fail");
            Map<String, String> data = new HashMap<>();
            data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
            data.put("url", url);
            UBTLogUtil.logDevTrace("c_newdownload_failed", data);
            LogUtil.d("downloadlog", "c_newdownload_failed");
        }
    };

    private DownloadCallback mainProcessCallback = new DownloadCallback() {

        public void onProgress(long downloadSize, long downloadTotal) {
            CtripFlowService.this.downloadedSize = (int) downloadSize;
            CtripFlowService.this.downloadTotal = (int) downloadTotal;
            LogUtil.v("ctrip_download", "service onDownloadSize downloadSize = "
                + CtripFlowService.this.downloadedSize + " downloadTotal = " + CtripFlowService.this.downloadTotal);
        }

        public void onSuccess(String filePath) {
            LogUtil.v("ctrip_download", "service onDownloadFinish");
            // Finish is flagged on every success, but only the first one while isPending is true
            // stores the path, logs and calls stopSelf.
            isDownloadFinished = true;
            if (isPending) {
                isPending = false;
                downloadedFilePath = filePath;
                Map<String, String> data = new HashMap<>();
                data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                UBTLogUtil.logDevTrace("o_mainprocess_download_finish", data);
                LogUtil.d("downloadlog", "o_mainprocess_download_finish");
                stopSelf();
            }
        }

        @Override
        public void onError(DownloadException de) {
            // Unlike zeroFlowCallback.onError, isPending is left unchanged.
            downloading = false;
            downloadFailed = true;
            stopSelf();
            LogUtil.d("ctrip_receiver", "downLoad Fail");
            Map<String, String> data = new HashMap<>();
            data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
            UBTLogUtil.logDevTrace("o_mainprocess_newdownload_failed", data);
            LogUtil.d("downloadlog", "o_mainprocess_newdownload_failed");
        }
    };

    /**
     * The branch is chosen by flags from onBind and the binder: new and pending is the normal
     * download, new and not pending the zero-flow one (enqueued only in background), anything else
     * the legacy FileDownloaderManager download with this service as listener.
     */
    private void startDownload(final String url, String md5) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isNewDownload) {
                        if (isPending) {
                            LogUtil.v("ctrip_download", "downloadFromMainProcess");
                            try {
                                Map<String, String> normalData = new HashMap<>();
                                normalData.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                                normalData.put("url", url);
                                UBTLogUtil.logDevTrace("c_normal_download_service_start", normalData);
                                LogUtil.d("downloadlog", "c_normal_newdownload_service_start");
                                // An exception while building or enqueueing is reported as a
                                // failure through the matching callback instead of reaching the
                                // main looper.
                                FileDownloaderAdapterUtil.enqueueDownLoaderTask(
                                    new DefaultDownloadConfig.Builder().setUrl(url).setKey(url).setWifiOnly(false)
                                            .setFileTypePolicy(new ApkTypePolicy()).setCallback(mainProcessCallback)
                                            .setFileMD5(CtripFlowService.this.md5).build());
                            } catch (Exception exception){
                                mainProcessCallback.onError(null);
                            }
                        } else {
                            try {
                                // In foreground nothing is enqueued and no callback fires;
                                // appInBackground posts the download again later.
                                if (isInBackground) {
                                    Map<String, String> zeroData = new HashMap<>();
                                    zeroData.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                                    zeroData.put("url", url);
                                    UBTLogUtil.logDevTrace("c_zeroflow_download_service_start", zeroData);
                                    LogUtil.d("downloadlog", "c_zeroflow_newdownload_service_start");
                                    FileDownloaderAdapterUtil.enqueueDownLoaderTask(
                                        new DefaultDownloadConfig.Builder().setUrl(url).setKey(url)
                                            .setWifiOnly(true).setFileTypePolicy(new ApkTypePolicy())
                                            .setCallback(zeroFlowCallback).setFileMD5(CtripFlowService.this.md5)
                                            .build());
                                }
                            }catch (Exception exception){
                                zeroFlowCallback.onError(null);
                            }}
                    } else {
                        FileDownloaderManager downloaderManager = FileDownloaderManager.getInstance();
                        // The legacy download starts only when FileDownloaderManager has no
                        // downloader registered for this url.
                        if (downloaderManager.getFileDownloader(url) == null) {
                            downloaderManager.download(CtripBaseApplication.getInstance().getBaseContext(), url, md5, CtripFlowService.this);
                        }
                    }
            }
        });
    }

    /**
     * Listener methods for the legacy FileDownloaderManager path, mirroring mainProcessCallback.
     */
    @Override
    public void onDownloadSize(int downloadSize, int downloadTotal) {
        this.downloadedSize = downloadSize;
        this.downloadTotal = downloadTotal;
        LogUtil.v("ctrip_download", "service onDownloadSize downloadSize = " + this.downloadedSize + " downloadTotal = " + this.downloadTotal);
    }

    /**
     * Empty until a success records a path; the client does not treat a download as finished while
     * it is empty.
     */
    private volatile String downloadedFilePath="";

    @Override
    public void onDownloadFinish(String filePath) {
        isDownloadFinished = true;
        LogUtil.v("ctrip_download", "service onDownloadFinish");
        // Same one-shot rule as mainProcessCallback.onSuccess.
        if (isPending) {
            isPending = false;
            downloadedFilePath = filePath;
            Map<String, String> data = new HashMap<>();
            data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
            UBTLogUtil.logDevTrace("o_mainprocess_download_finish", data);
            stopSelf();
        }
    }

    private volatile boolean downloadFailed = false;


    @Override
    public void onDownLoadFail() {
        downloading = false;
        downloadFailed = true;
        stopSelf();
        LogUtil.d("ctrip_receiver", "downLoad Fail");
        Map<String, String> data = new HashMap<>();
        data.put("iswifi", ""+NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
        UBTLogUtil.logDevTrace("dev_download_failed", data);
    }

    public void onSetUbtData(String key, Map<String, String> map) {
        UBTLogUtil.logDevTrace(key, map);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.v("ctrip_download", "service onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.v("ctrip_download", "service onDestroy");
        super.onDestroy();
    }
}
