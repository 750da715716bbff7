// Stand-in for the framework's ImageLoaderHelper (ctrip.business.pic.support): shows an image address in an image view
// through the framework's image loader.
package ctrip.business.pic.support;

import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {
    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }
}
