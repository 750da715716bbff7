/*
 * Drives CtripFlowService from the app side. startDownload registers a listener, chooses one of
 * three modes, and starts and binds the service with the matching action, url and target checksum.
 * On connection a worker thread sends the app's foreground or background state, asks the service
 * to download, then polls getDownloadSize every 500 ms and passes size, finish or failure to the
 * listeners. All state is static and shared with onAppForeground and onAppBackground, which stop a
 * zero-flow download when the app comes forward and restart it when the app goes back. Whenever
 * polling ends, listeners are cleared and the service is unbound and stopped.
 */
package ctrip.android.publicproduct.zeroflow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.publicproduct.home.view.utils.HomeTrackUtil;
import ctrip.android.publicproduct.zeroflow.aidl.ICtripFlowInterface;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.appupdate.CtripAppUpdateManager;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts and binds {@link CtripFlowService} and reports its download progress to listeners.
 */
public class ZeroFlowDownloader {

    /**
     * Binder proxy, set on connection and cleared on disconnect or stop; onAppForeground checks it
     * for null.
     */
    private static ICtripFlowInterface flowService;
    /**
     * startDownload does nothing while this thread exists and has not terminated, so only one poll
     * loop runs at a time.
     */
    private static Thread downloadThread;
    /**
     * Listeners of the current download; cleared when polling ends, so each startDownload
     * registers its own.
     */
    private static ArrayList<DownloadProgressListener> listeners = new ArrayList<>();
    private static String downloadUrl;
    private static String downloadMd5;
    /**
     * isZeroFlow marks a zero-flow download waiting for or running in background; onAppForeground
     * and onAppBackground act only while it is true and isFinished is false.
     */
    public static boolean isFinished = false;
    public static boolean isZeroFlow = false;
    public static boolean isInBackground = false;
    /**
     * Action of the current download; for the zero-flow type the poll loop keeps running only
     * while the app is in background.
     */
    public static String downloadType = "";

    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a null binder, and no thread starts then.
            flowService = ICtripFlowInterface.Stub.asInterface(service);
            if (flowService != null) {
                downloadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean keepPolling = true;
                            // The state goes first because the service's zero-flow branch enqueues
                            // only when its own background flag is already set.
                            if (isInBackground){
                                flowService.appInBackground();
                            }else {
                                flowService.appInForground();
                            }
                            flowService.downloadFromMainProcess(downloadUrl, downloadMd5);
                            // Poll the service until the download ends; a zero-flow download only runs in background
                            while (keepPolling && (isInBackground
                                    || !CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE.equals(downloadType))) {
                                Bundle bundle = flowService.getDownloadSize();
                                int size = bundle.getInt("size");
                                int total = bundle.getInt("total");
                                String filePath = bundle.getString("file");
                                boolean downloadFinish = bundle.getBoolean("download_finish");
                                boolean downFail = bundle.getBoolean("download_fail", false);
                                if (Env.isTestEnv()) {
                                    LogUtil.v("ctrip_download", "size = " + size + "  total = " + total + "  file = "
                                        + filePath + "  fail = " + downFail + "downloadFinish = " + downloadFinish);
                                }
                                // A failure ends the thread at once; the finally block still
                                // clears listeners and stops the service.
                                if (downFail) {
                                    for (DownloadProgressListener listener : listeners) {
                                        if (listener != null)
                                            listener.onDownLoadFail();
                                    }
                                    return;
                                }

                                for (DownloadProgressListener listener : listeners) {
                                    if (listener != null) {
                                        // With the switch on, finish comes from the service's
                                        // download_finish flag; with it off, from the counts: size
                                        // 2048 and total 2048 with a non-empty path is finished,
                                        // while size 0 and total 0 never is.
                                        if(CtripAppUpdateManager.getInstance().getNewFileDownloadeSwitch()){
                                            if (downloadFinish && !StringUtil.emptyOrNull(filePath)) {
                                                listener.onDownloadSize(size, total);
                                                listener.onDownloadFinish(filePath);
                                                // Every listener in this pass still gets the finish;
                                                // the thread then sleeps once more, fails the loop
                                                // test and leaves through finally.
                                                keepPolling = false;
                                                isZeroFlow = false;
                                                isFinished = false;
                                            } else {
                                                listener.onDownloadSize(size, total);
                                            }
                                        }else {
                                            if (size > 0 && total == size && !StringUtil.emptyOrNull(filePath)) {
                                                listener.onDownloadSize(size, total);
                                                listener.onDownloadFinish(filePath);
                                                keepPolling = false;
                                                isZeroFlow = false;
                                                isFinished = false;
                                            } else {
                                                listener.onDownloadSize(size, total);
                                            }
                                        }
                                    }
                                }
                                Thread.sleep(500);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            for (DownloadProgressListener listener : listeners) {
                                if (listener != null)
                                    listener.onDownLoadFail();
                            }
                        } finally {
                            // Runs on every exit: finish, failure, exception, or the loop test
                            // turning false once the app is foreground during a zero-flow
                            // download.
                            listeners.clear();
                            stopDownloadService();
                        }
                    }
                });
                downloadThread.start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away; the proxy is dropped and the service
            // stopped.
            flowService = null;
            stopDownloadService();
        }
    };

    public static void startDownload(DownloadProgressListener listener, String url, String md5, String type,
                                     boolean isNewDownload) {
        // A call while a polling thread is alive is ignored entirely, listener included.
        if (downloadThread == null || downloadThread.getState() == Thread.State.TERMINATED) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            downloadUrl = url;
            downloadMd5 = md5;
            String targetMd5 ;
            // The checksum sent to the service comes from the update data model, differential or
            // full package; the md5 argument only reaches downloadFromMainProcess.
            if (CtripAppUpdateManager.getInstance().getBootServiceDataModel().isDiffUpdate) {
                targetMd5 = CtripAppUpdateManager.getInstance().getBootServiceDataModel().differencePKGMD5;
            } else {
                targetMd5 = CtripAppUpdateManager.getInstance().getBootServiceDataModel().integratedPKGMD5;
            }
            if (isNewDownload){
                // zero_normal_new_download equals START_ACTION_NEW_NORMAL_TYPE.
                if (("zero_normal_new_download").equals(type)){
                    isFinished = false;
                    isZeroFlow = false;
                    downloadType = type;
                    HashMap<String , String > map = new HashMap<>();
                    map.put("url" , downloadUrl);
                    map.put("isWifi" , ""+ NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                    HomeTrackUtil.logTrace("o_mainprocess_newdownload_start" , map);
                    LogUtil.d("downloadlog", "o_mainprocess_newdownload_start");
                    Context context = CtripBaseApplication.getInstance();
                    Intent intent = new Intent(context, CtripFlowService.class);
                    intent.setAction(CtripFlowService.START_ACTION_NEW_NORMAL_TYPE);
                    intent.putExtra("url", url);
                    intent.putExtra("md5", targetMd5);
                    // Starting and binding means the service stays up until stopDownloadService
                    // both unbinds and stops it; the binding calls onServiceConnected, which
                    // starts the polling thread.
                    context.startService(intent);
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }else {
                    // zero-flow download starts only while the app is in background
                    isZeroFlow = true;
                    isFinished = false;
                    downloadType = CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE;
                    if(isInBackground){
                        Context context = CtripBaseApplication.getInstance();
                        Intent intent = new Intent(context, CtripFlowService.class);
                        intent.setAction(CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE);
                        intent.putExtra("url", url);
                        intent.putExtra("md5", targetMd5);
                        context.startService(intent);
                        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

                        HashMap<String , String > map = new HashMap<>();
                        map.put("url" , downloadUrl);
                        map.put("isWifi" , ""+ NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        UBTLogUtil.logDevTrace("c_zero_download_start" , map);
                        LogUtil.d("downloadlog", "o_zero_newdownload_start");
                    }else {
                        // In foreground nothing starts, so the listener is dropped;
                        // onAppBackground starts the download later with its own listener.
                        if (listener != null && listeners.contains(listener)) {
                            listeners.remove(listener);
                        }
                    }
                }
            }else {
                // Legacy mode: downloadType takes the caller's value and the service uses
                // FileDownloaderManager.
                isFinished = false;
                isZeroFlow = false;
                downloadType = type;
                HomeTrackUtil.logTrace("o_mainprocess_download_start" , null);
                Context context = CtripBaseApplication.getInstance();
                Intent intent = new Intent(context, CtripFlowService.class);
                intent.setAction(CtripFlowService.START_ACTION);
                intent.putExtra("url", url);
                intent.putExtra("md5", targetMd5);
                context.startService(intent);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }


    /**
     * Unbinding throws when not bound; that exception is ignored, so the polling thread's finally
     * block, onServiceDisconnected and onAppForeground can each call this.
     */
    public static void stopDownloadService() {
        Context context = CtripBaseApplication.getInstance();
        Intent intent = new Intent(context, CtripFlowService.class);
        try {
            context.unbindService(serviceConnection);
        }catch (Exception e){
        }
        context.stopService(intent);
        flowService = null;
    }

    public static void onAppForeground(){
        isInBackground = false;
        try {
            // Only a running zero-flow download is stopped: the service cancels its task, then it
            // is unbound and stopped; isZeroFlow stays true so the next onAppBackground can
            // restart it.
            if (flowService != null && isZeroFlow && !isFinished) {
                flowService.appInForground();
                stopDownloadService();
            }
        }catch (Exception e){
        }
    }

    public static void onAppBackground(){
        isInBackground = true;
        try {
            // Restarts a pending zero-flow download with a listener that installs the file;
            // startDownload ignores this while an earlier polling thread is still alive.
            if (isZeroFlow && !isFinished){
                ZeroFlowDownloader.startDownload(new DownloadProgressListener() {
                    @Override
                    public void onDownloadSize(int downloadSize, int downloadTotal) {
                    }

                    @Override
                    public void onDownloadFinish(String filePath) {
                        // The downloaded file goes to the update manager for installation, then
                        // the flags are cleared so later background transitions do nothing.
                        CtripAppUpdateManager.getInstance().upgradeApp(filePath, downloadUrl, null, "TAG_DOWNLOAD_FOR_ZERO", null);
                        isZeroFlow = false;
                        isFinished = false;
                        HashMap<String , String > map = new HashMap<>();
                        map.put("url" , downloadUrl);
                        map.put("isWifi" , ""+ NetworkStateUtil.getNetworkTypeInfo().equals("WIFI"));
                        UBTLogUtil.logDevTrace("o_zero_newdownload_finish" , map);
                        LogUtil.d("downloadlog", "o_zero_newdownload_finish");
                    }

                    @Override
                    public void onDownLoadFail() {
                        // A failure while still in background ends the zero-flow attempt; if the
                        // app is already foreground the flags stay set and the next background
                        // transition retries.
                        if(isInBackground) {
                            isZeroFlow = false;
                            isFinished = false;
                        }
                    }

                    public void onSetUbtData(String key, Map<String,String> map) {

                    }
                },downloadUrl,CtripAppUpdateManager.getVersion() , CtripFlowService.START_ACTION_NEW_ZEROFLOW_TYPE , true);
            }
        }catch (Exception e){
        }
    }
}
