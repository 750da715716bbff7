/*
 * Gives the file downloader the "mp4" type and stores each download under DOWNLOAD_DIR, named by
 * the md5 hash of its key plus ".mp4", so equal keys share one file.
 */
package ctrip.android.publicproduct.home.view.utils;

import ctrip.business.filedownloader.CallSnapshot;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

public class Mp4FileTypePolicy extends FileTypePolicy {

    @Override
    public String getType() {
        return "mp4";
    }

    @Override
    public String generateFilePath(String key) {
        return DOWNLOAD_DIR + Utils.md5(key) + ".mp4";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {

    }
}
