// Stand-in for the framework's image loader callback with the drawable set on the view (called on the main thread).
package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface DrawableLoadListener {
    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable);
}
