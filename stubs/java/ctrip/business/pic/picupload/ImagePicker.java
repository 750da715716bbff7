// Stand-in for the framework's ImagePicker (ctrip.business.pic.picupload): lets the user pick images from the gallery.
// The stand-in has no gallery: picking ends at once, on the main thread, as cancelled (no file), unless a test's own
// call put images in the gallery (setGalleryForTest): then the first of them, as many as may be picked, are picked.
package ctrip.business.pic.picupload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static class ImageInfo {
        public String imagePath;
        public String thumbnailPath;
    }

    private static volatile List<String> gallery = new ArrayList<>();

    /** Test only: the image files the gallery holds (none: picking is cancelled). */
    public static void setGalleryForTest(List<String> imagePaths) {
        gallery = imagePaths == null ? new ArrayList<String>() : new ArrayList<>(imagePaths);
    }

    public ImagePicker(Activity activity) {
    }

    public void openImagePicker(int maxCount, int maxSize, boolean needCamera, boolean needEdit, String channel,
                                final ImagePickerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                List<String> images = gallery;
                if (images.isEmpty() || maxCount <= 0) {
                    callback.onPickCancel();
                    return;
                }
                ArrayList<ImageInfo> picked = new ArrayList<>();
                for (String path : images.subList(0, Math.min(maxCount, images.size()))) {
                    ImageInfo info = new ImageInfo();
                    info.imagePath = path;
                    info.thumbnailPath = path;
                    picked.add(info);
                }
                callback.onPickSuccess(picked);
            }
        });
    }
}
