// Stand-in for the async image loader's disk cache view.
package com.ctrip.android.asyncimageloader.cache.disc;

import java.io.File;

public interface DiskCache {
    /** The file the URI's image is (or would be) cached in. */
    File get(String imageUri);
}
