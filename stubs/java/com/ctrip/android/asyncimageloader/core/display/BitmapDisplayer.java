// Stand-in for the async image loader's hook that puts a loaded bitmap on the display target.
package com.ctrip.android.asyncimageloader.core.display;

import android.graphics.Bitmap;

import com.ctrip.android.asyncimageloader.core.assist.LoadedFrom;
import com.ctrip.android.asyncimageloader.core.imageaware.ImageAware;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
