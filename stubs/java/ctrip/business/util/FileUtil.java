// Stand-in for the framework's business FileUtil: file helpers.
package ctrip.business.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ctrip.foundation.util.LogUtil;

public class FileUtil {

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String file2String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e("FileUtil", e);
            return null;
        }
    }
}
