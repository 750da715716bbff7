// Stand-in for the framework's APK policy of the file downloader: APKs are saved under DOWNLOAD_DIR/apk/ and kept.
package ctrip.business.filedownloader;

import java.io.File;
import java.util.List;

import ctrip.business.filedownloader.utils.Utils;

public class ApkTypePolicy extends FileTypePolicy {

    @Override
    public String getType() {
        return "apk";
    }

    @Override
    public String generateFilePath(String key) {
        return DOWNLOAD_DIR + "apk" + File.separator + Utils.md5(key) + ".apk";
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader) {
    }
}
