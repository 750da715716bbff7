// Stand-in for the async image loader's note of where a displayed bitmap came from.
package com.ctrip.android.asyncimageloader.core.assist;

public enum LoadedFrom {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
