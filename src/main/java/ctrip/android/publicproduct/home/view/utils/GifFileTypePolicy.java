package ctrip.android.publicproduct.home.view.utils;

import ctrip.business.filedownloader.CallSnapshot;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.business.filedownloader.utils.Utils;

import java.util.List;

public class GifFileTypePolicy extends FileTypePolicy {

    @Override
    public String getType() {
        return "gif";
    }

    @Override
    public String generateFilePath(String key) {
        return DOWNLOAD_DIR + Utils.md5(key) + ".gif";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {

    }
}
