/*
 * Extracts every entry of a zip file into a destination directory, creating directories as needed
 * and overwriting existing files. Each entry's canonical path is checked against the destination,
 * and the first entry that falls outside aborts the extraction with an IOException, leaving
 * entries already written in place. Streams are closed in finally blocks on both success and
 * failure.
 */
package ctrip.android.publicproduct.common.helper;

import ctrip.foundation.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压工具类
 */
public final class ZipUtil {

    public static void unzip(String archive, String destDirPath) throws IOException {
        BufferedOutputStream dest;
        ZipInputStream zipInputStream = null;
        final int BUFFER = 8192;

        byte[] buf = new byte[BUFFER];

        try {
            // The trailing slash lets entry names be appended directly, e.g. "/data/out" plus
            // "a/b.txt" gives "/data/out/a/b.txt".
            if (!destDirPath.endsWith("/")) {
                destDirPath = destDirPath + "/";
            }

            File dir = new File(destDirPath);
            if (!dir.isDirectory()) {
                ensureDirectory(dir);
            }

            zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive), BUFFER));
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                String path = destDirPath + entry.getName();
                // The separator in the prefix check below keeps a sibling like "/data/out2" from
                // passing as inside "/data/out"; an entry that resolves to the destination itself
                // is rejected too.
                File file = new File(path);
                // 拒绝解压到目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException(entry.getName() + " is outside of the target directory");
                }
                LogUtil.d("----------CtripSO:" + path + "，" + file.exists() + "," + file.canWrite());
                if (entry.isDirectory()) {
                    if (!file.isDirectory()) {
                        ensureDirectory(file);
                    }
                } else {
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !parentFile.isDirectory()) {
                        ensureDirectory(parentFile);
                    }
                    // The old file is deleted before writing and the result is only logged; the
                    // stream opened next truncates anyway, since append is false.
                    if (file.exists()) {
                        LogUtil.d("----------CtripSO: delete:" + file.delete());
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                    dest = new BufferedOutputStream(fileOutputStream, BUFFER);
                    try {
                        int len;
                        while ((len = zipInputStream.read(buf, 0, BUFFER)) != -1) {
                            dest.write(buf, 0, len);
                        }
                        zipInputStream.closeEntry();
                    } finally {
                        dest.flush();
                        dest.close();
                        fileOutputStream.close();
                    }
                }
            }
        } finally {
            if (zipInputStream != null) {
                zipInputStream.close();
            }
        }
    }

    private static void ensureDirectory(File dir) throws IOException {
        // mkdirs returns false when the directory already exists, which is why callers check
        // isDirectory first.
        if (!dir.mkdirs()) {
            throw new IOException(dir.getName() + " mkdirs failed");
        }
    }
}
