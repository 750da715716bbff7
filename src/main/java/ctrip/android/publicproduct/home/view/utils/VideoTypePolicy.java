/*
 * Download policy for videos: it declares the type mp4 and stores each file in a video folder
 * under DOWNLOAD_DIR, named by the MD5 of its key. In dealPreDownload it gathers cached files,
 * oldest first, and deletes them until their total is no more than 500 MB. listCachedFiles
 * combines snapshot files lying directly in DOWNLOAD_DIR with everything in the video folder.
 */
package ctrip.android.publicproduct.home.view.utils;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.business.filedownloader.CallSnapshot;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@UIWatchIgnore
public class VideoTypePolicy extends FileTypePolicy {
    private static final String videoDir = DOWNLOAD_DIR + "video" + File.separator;

    @Override
    public String getType() {
        return "mp4";
    }

    @Override
    public String generateFilePath(String key) {
        // Hashing the key, which VideoHelper sets to the URL, gives the same path for the same URL
        // with a name of fixed length.
        return videoDir + Utils.md5(key);
    }

    @Override
    public void dealPreDownload(List<CallSnapshot> callSnapshots, FileDownloader downloader) {
        if (callSnapshots != null) {
            // 500 << 20 is 524,288,000 bytes, which fits in an int.
            int MAX_VIDEO_CACHE_SIZE = 500 << 20; // 500MB

            List<File> cachedFiles = listCachedFiles(callSnapshots, downloader);
            long totalSize = totalSize(cachedFiles);
            // Files come oldest first, so the newest survive. The loop stops once the total fits;
            // a failed delete leaves the total unchanged, and the loop moves on to the next file.
            for (File cachedFile : cachedFiles) {
                if (totalSize <= MAX_VIDEO_CACHE_SIZE) {
                    break;
                }
                long size = cachedFile.length();
                boolean hasDeleted = cachedFile.delete();
                LogUtil.d("VideoTypePolicy", "file "+cachedFile.getAbsolutePath() +" delete " +hasDeleted);
                if (hasDeleted) {
                    totalSize -= size;
                }
            }

        }

    }

    private static List<File> listCachedFiles(List<CallSnapshot> callSnapshots, FileDownloader downloader){
        List<File> files = new ArrayList<>();
        File baseDir = new File(DOWNLOAD_DIR);
        String baseDirAbsolutePath = baseDir.getAbsolutePath();
        for(CallSnapshot snapshot : callSnapshots) {
            String filePath = snapshot.getFilePath();
            File file = new File(filePath);
            // Only snapshot files directly in DOWNLOAD_DIR are taken here; files in the video
            // folder come from the listing below, so they are not counted twice.
            if(file.getParent().equals(baseDirAbsolutePath)) {
                if(file.exists()) {
                    files.add(file);
                } else {
                    // The file no longer exists.
                    downloader.clearCall(snapshot.getKey());
                }
            }
        }

        File videosDir = new File(videoDir);
        // listFiles returns null when the folder does not exist yet, and then only snapshot files
        // are counted.
        File[] videos = videosDir.listFiles();
        if(videos != null){
            files.addAll(Arrays.asList(videos));
        }

        // Sorting by ascending lastModified puts the oldest files first.
        Collections.sort(files, new ModifiedTimeComparator());

        return files;
    }
    private static long totalSize(List<File> files){
        long size = 0L;
        for(File file : files) {
            size += file.length();
        }
        return size;
    }

    private static final class ModifiedTimeComparator implements Comparator{

        @Override
        public int compare(Object left, Object right) {
            return compareByModified((File)left, (File)right);
        }

        /**
         * 大于0 left 后
         * 等于0 left right 不分先后
         * 小于0 left 前
         */
        public int compareByModified(File left, File right){
            return compareTimes(left.lastModified(), right.lastModified());
        }

        /**
         * 大，后
         * 小，先
         */
        private int compareTimes(long left, long right){
            // Long.compare gives the sign without subtracting, so a large time difference cannot
            // overflow an int result.
            return Long.compare(left, right);
        }
    }
}
