// Stand-in for the async image loader's ImageView display target (held weakly, as the view may go away first).
package com.ctrip.android.asyncimageloader.core.imageaware;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewAware implements ImageAware {
    private final WeakReference<ImageView> viewRef;

    public ImageViewAware(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
    }

    /** False when the view is gone. */
    @Override
    public boolean setImageDrawable(Drawable drawable) {
        ImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageDrawable(drawable);
        return true;
    }
}
