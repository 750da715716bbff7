// Stand-in for the framework's file downloader callback; called on the main thread.
package ctrip.business.filedownloader;

public interface DownloadCallback {

    void onProgress(long downloaded, long total);

    void onSuccess(String filePath);

    void onError(DownloadException exception);
}
