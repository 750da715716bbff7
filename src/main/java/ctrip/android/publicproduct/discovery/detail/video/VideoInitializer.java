package ctrip.android.publicproduct.discovery.detail.video;

import android.content.Context;

/**
 * 发现视频的播放环境：进入和离开详情页时复位
 */
public class VideoInitializer {

    /**
     * Releases whatever player is still held and makes sure the cache proxy exists for the
     * application.
     */
    public static void reset(Context context) {
        VideoProxyCache.getInstance().releasePlayer();
        VideoProxyCache.getInstance().getProxy(context.getApplicationContext());
    }
}
