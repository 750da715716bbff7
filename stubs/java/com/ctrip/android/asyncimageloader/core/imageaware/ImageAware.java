// Stand-in for the async image loader's display target.
package com.ctrip.android.asyncimageloader.core.imageaware;

import android.graphics.drawable.Drawable;

public interface ImageAware {
    boolean setImageDrawable(Drawable drawable);
}
