// Stand-in for the framework's older file downloader listener; called on the main thread.
package ctrip.foundation.filedownloader;

import java.util.Map;

public interface DownloadProgressListener {

    void onDownloadSize(int downloadedSize, int totalSize);

    void onDownloadFinish(String filePath);

    void onDownLoadFail();

    void onSetUbtData(String key, Map<String, String> data);
}
