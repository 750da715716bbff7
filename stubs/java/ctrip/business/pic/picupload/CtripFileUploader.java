// Stand-in for the framework's CtripFileUploader (ctrip.business.pic.picupload): uploads image files to the image
// service. The stand-in sends no file: an option whose file exists is answered as uploaded, at
// <StandInServer.baseUrl()>/upload/<channel>/<file name>; a missing file is answered with an empty address (failure).
// Answers come on the main thread, one process() per file, then complete() with all of them in order.
package ctrip.business.pic.picupload;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.http.StandInServer;

import java.io.File;
import java.util.ArrayList;

public class CtripFileUploader {
    public static class ImageUploadOption {
        public String channel;
        public int maxSize;
        public boolean isPublic;
        public boolean needExif;
        public String filePath;
    }

    public static class ExtraConfig {
    }

    public static class UploadResultInfo {
        /** Where the file was uploaded to; empty when the upload failed. */
        public String remoteFilePath = "";
    }

    public interface UploadFileListCallBack {
        void process(UploadResultInfo resultInfo);

        void complete(ArrayList<UploadResultInfo> resultInfos);
    }

    public void uploadImageFileList(final ArrayList<ImageUploadOption> options, ExtraConfig extraConfig,
                                    final UploadFileListCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<UploadResultInfo> results = new ArrayList<>();
                if (options != null) {
                    for (ImageUploadOption option : options) {
                        UploadResultInfo info = new UploadResultInfo();
                        File file = option.filePath != null ? new File(option.filePath) : null;
                        if (file != null && file.isFile()) {
                            String base = StandInServer.baseUrl();
                            if (base.endsWith("/")) {
                                base = base.substring(0, base.length() - 1);
                            }
                            info.remoteFilePath = base + "/upload/" + option.channel + "/" + file.getName();
                        }
                        results.add(info);
                        if (callBack != null) {
                            callBack.process(info);
                        }
                    }
                }
                if (callBack != null) {
                    callBack.complete(results);
                }
            }
        });
    }
}
