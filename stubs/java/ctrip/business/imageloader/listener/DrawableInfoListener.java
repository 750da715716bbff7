// Stand-in for the framework's image loader callback that also gets the image info. The loader reports
// completion to it through the four-argument onLoadingComplete only.
package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ctrip.business.imageloader.view.CtripImageInfo;

public interface DrawableInfoListener extends DrawableLoadListener {

    @Override
    default void onLoadingComplete(String url, ImageView imageView, Drawable drawable) {
    }

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo info);
}
