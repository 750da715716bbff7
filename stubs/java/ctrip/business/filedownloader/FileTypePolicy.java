// Stand-in for the framework's file type policy of the file downloader: where a kind of file is saved, and the
// clean-up run before a download of that kind (given the downloads of that kind done so far).
package ctrip.business.filedownloader;

import android.content.Context;

import java.io.File;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;

public abstract class FileTypePolicy {

    /** The downloader's folder under the app's files folder, ending with a separator. */
    public static final String DOWNLOAD_DIR = downloadDir();

    private static String downloadDir() {
        Context context = FoundationContextHolder.getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        return new File(base, "filedownloader").getAbsolutePath() + File.separator;
    }

    public abstract String getType();

    public abstract String generateFilePath(String key);

    public abstract void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader fileDownloader);
}
