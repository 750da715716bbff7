/*
 * Download policy for files of type "zip": each key's file goes under DOWNLOAD_DIR, named by
 * Utils.md5 of the key plus ".zip". The same key therefore always gets the same path. Nothing is
 * done before a download.
 */
package ctrip.android.publicproduct.home.view.utils;

import ctrip.business.filedownloader.CallSnapshot;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

public class ThemeTypePolicy extends FileTypePolicy {

    @Override
    public String getType() {
        return "zip";
    }

    @Override
    public String generateFilePath(String key) {
        return DOWNLOAD_DIR + Utils.md5(key) + ".zip";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {

    }
}
