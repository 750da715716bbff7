// Stand-in for the framework's ImagePicker (ctrip.business.pic.picupload): lets the user pick images from the gallery.
// The stand-in has no gallery: picking ends at once, on the main thread, as cancelled (no file).
package ctrip.business.pic.picupload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ImagePicker {
    public static class ImageInfo {
        public String imagePath;
        public String thumbnailPath;
    }

    public ImagePicker(Activity activity) {
    }

    public void openImagePicker(int maxCount, int maxSize, boolean needCamera, boolean needEdit, String channel,
                                final ImagePickerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPickCancel();
                }
            }
        });
    }
}
