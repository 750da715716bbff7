/*
 * Plays a muted, looping video on a TextureView and tells a CoverImageListener when a poster
 * should be shown or hidden. The video is downloaded first unless the shared FileDownloader
 * already holds it. resume arms loading by setting state to STATE_SURFACE_CREATED; once the
 * surface texture exists, the player is prepared on a background thread. It starts, becomes the
 * mediaPlayer field and is laid out only if state is still STATE_SURFACE_CREATED when preparation
 * ends. pause, surface destruction and errors release the player and set STATE_STOP, which makes a
 * pending preparation discard its player; adjustVideoLayout fits the video by scaleType.
 */
package ctrip.android.publicproduct.home.secondpage.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.home.view.utils.VideoTypePolicy;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeSecondVideoView extends FrameLayout {
    private static final String TAG = "HomeSecondVideoView";
    /**
     * 播放中状态
     */
    private static final int STATE_PLAYING = 0;
    /**
     * SurfaceView加载完毕
     */
    private static final int STATE_SURFACE_CREATED = 1;
    /**
     * 准备完毕状态
     */
    private static final int STATE_PREPARED = 2;
    /**
     * 停止状态
     */
    private static final int STATE_STOP = 3;

    private TextureView textureView;
    /**
     * Phase of the load and playback cycle, read from player callbacks and background threads:
     * SURFACE_CREATED lets a load start, PREPARED and PLAYING mean the player is published, and
     * STOP makes later callbacks give up.
     */
    private int state;
    private String videoUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * Set only in onPrepared after playback has started, so it stays null while a player is still
     * preparing; release clears it.
     */
    private MediaPlayer mediaPlayer;
    private CoverImageListener coverImageListener;

    /**
     * Starts loading when the surface appears and releases the player when it goes, because the
     * player draws into a Surface built from this texture.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtil.d(TAG, "onSurfaceTextureAvailable");
            // 有可能在播放途中，surface被销毁后又重新创建
            if (getVisibility() == View.VISIBLE) {
              state = STATE_SURFACE_CREATED;
            }
            tryLoadVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            LogUtil.d(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LogUtil.d(TAG, "onSurfaceTextureDestroyed");
            // surface销毁后释放播放器，记为停止状态并展示封面
            release(true);
            surfaceTexture.release();
            showCoverImage();
            // Returning false tells TextureView not to release the texture itself; it is released
            // by hand just above.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    public HomeSecondVideoView(@NonNull Context context) {
        super(context);

        initView();
    }

    public HomeSecondVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        textureView = new TextureView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The texture fills this layout, centred; adjustVideoLayout later changes its layout
        // params or its transform.
        addView(textureView, lp);
    }

    public void setCoverImageListener(CoverImageListener coverImageListener) {
        this.coverImageListener = coverImageListener;
    }

    public void setVideoUrl(@NonNull String videoUrl) {
        // Only stored; it is read when the next load starts, so it must be set before resume.
        this.videoUrl = videoUrl;
    }

    /**
     * 设置视频缩放类型
     *
     * @param scaleType 视频缩放类型
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Only FIT_START and CENTER_INSIDE are kept; any other type, null included, becomes
        // CENTER_CROP. The new type takes effect at the next adjustVideoLayout.
        if (ImageView.ScaleType.FIT_START == scaleType) {
            this.scaleType = ImageView.ScaleType.FIT_START;
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else {
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
    }

    public void resume() {
        LogUtil.d(TAG, "resume:" + videoUrl);
        // Arms loading: tryLoadVideo and onPrepared only go on while state is
        // STATE_SURFACE_CREATED.
        state = STATE_SURFACE_CREATED;
        // The listener is registered on every resume, and loads the video once the texture is available.
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // When the texture already exists, no availability callback is expected, so the load
        // starts here.
        if (textureView.isAvailable()) {
            tryLoadVideo();
        }
    }

    public void pause() {
        LogUtil.d(TAG, "pause:" + videoUrl);
        // stop is only called on a player that is playing; any exception is logged so that the
        // release below still runs.
        if (isPlay()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, "pause:", e);
            }
        }
        // Sets STATE_STOP, so a player that is still preparing is released in onPrepared instead
        // of starting.
        releasePlayer();
        showCoverImage();
    }

    public boolean isPlay() {
        try {
            return isMediaPlayerReady() && mediaPlayer.isPlaying();
        } catch (Exception e) {
            LogUtil.e(TAG, "isPlay:", e);
        }

        return false;
    }

    /**
     * A player counts as ready only when the state is neither STOP nor SURFACE_CREATED, since in
     * SURFACE_CREATED it may still be preparing.
     */
    private boolean isMediaPlayerReady() {
        return mediaPlayer != null && state != -1 && state != STATE_STOP && state != STATE_SURFACE_CREATED;
    }

    /**
     * 尝试加载视频
     */
    private void tryLoadVideo() {
        // Nothing loads unless resume or a surface created while visible has armed the state.
        if (state == STATE_SURFACE_CREATED) {
            loadVideo();
        }
    }

    /**
     * 显示封面图片
     */
    private void showCoverImage() {
        // Posted to the UI thread because it is also reached from background preparation and
        // player callbacks; without a listener nothing happens.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverImageListener != null) {
                    LogUtil.d(TAG, "showCoverImage");
                    coverImageListener.showCover();
                }
            }
        });
    }

    /**
     * 隐藏展示图片
     */
    private void dismissCoverImage() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverImageListener != null) {
                    LogUtil.d(TAG, "dismissCoverImage");
                    coverImageListener.hideCover();
                }
            }
        });
    }

    private void loadVideo() {
        // A finished download for this URL is played from its local path without fetching it
        // again.
        if (FileDownloader.getInstance().isDone(videoUrl)) {
            preparePlayerAsync(FileDownloader.getInstance().getFilePath(videoUrl));
            return;
        }

        // Otherwise the file is queued and prepared from the returned path on success; a download
        // error is only logged.
        downloadVideo(new LoggingDownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                super.onSuccess(filePath);

                preparePlayerAsync(filePath);
            }
        });
    }

    private void downloadVideo(DownloadCallback callback) {
        // An empty URL quietly skips the download, so no player is prepared.
        if (StringUtil.isEmpty(videoUrl)) return;
        // The URL is also the download key, the same key loadVideo passes to isDone and
        // getFilePath; downloads are allowed on mobile data.
        DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                .setUrl(videoUrl)
                .setKey(videoUrl)
                .setWifiOnly(false)
                .setFileTypePolicy(new VideoTypePolicy())
                .setCallback(callback);
        FileDownloader.getInstance().enqueue(builder.build());
    }

    /**
     * 初始化播放器
     *
     * @param source 本地视频路径
     */
    private void preparePlayerAsync(String source) {
        // MediaPlayer.prepare in prepareMediaPlayer blocks, so it runs off the UI thread.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                prepareMediaPlayer(source);
            }
        });
    }

    /**
     * 初始化播放器
     *
     * @param source 本地视频路径
     */
    private void prepareMediaPlayer(final String source) {
        LogUtil.d(TAG, "prepareMediaPlayer");
        MediaPlayer mp = null;
        try {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // Without a texture there is nothing to draw into, so the load ends as a stop with the
            // cover shown.
            if (surfaceTexture == null) {
                LogUtil.e(TAG, "surfaceTexture is null");
                releasePlayer();
                showCoverImage();
                return;
            }
            // Drops any published player but keeps the state, so the STATE_SURFACE_CREATED check
            // in onPrepared can still pass.
            release(false);

            mp = new MediaPlayer();
            // Playback is muted; the data source is a local file path.
            mp.setVolume(0, 0);
            mp.setDataSource(source);
            mp.setSurface(new Surface(surfaceTexture));
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.d(TAG, "onPrepared");
                    // A pause, error or destroyed surface during preparation has moved the state
                    // off STATE_SURFACE_CREATED, so this player is released instead of started.
                    if (state != STATE_SURFACE_CREATED) {
                        LogUtil.d(TAG, "onPrepared media player state error: " + state);
                        state = STATE_STOP;
                        mediaPlayer.release();
                        return;
                    }

                    LogUtil.d(TAG, "onPrepared at " + System.currentTimeMillis());
                    state = STATE_PREPARED;
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    // Published only after start, so isPlay, pause and release never see a player
                    // that is still preparing.
                    HomeSecondVideoView.this.mediaPlayer = mediaPlayer;
                    // Layout needs the video size, known only after preparation, and runs on the
                    // UI thread because it changes view params.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adjustVideoLayout();
                        }
                    });
                }
            });

            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e(TAG, "video play failed source: " + source + " what: " + what + " extra: " + extra);
                    // A player that was never published is released here directly; the published
                    // one is handled by releasePlayer below.
                    if (HomeSecondVideoView.this.mediaPlayer != mp) {
                        mp.release();
                    }
                    releasePlayer();
                    showCoverImage();

                    return false;
                }
            });

            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    /* Video is now visible; hide the poster */
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.d(TAG, "onInfo time: " + System.currentTimeMillis() + " " + source);
                        // The cover is hidden only when the first frame arrives in PREPARED; in
                        // any other state the player is marked STOP and the poster stays.
                        if (state == STATE_PREPARED) {
                            state = STATE_PLAYING;
                            dismissCoverImage();
                        } else {
                            LogUtil.d(TAG, "onPrepared media player state error: " + state);
                            state = STATE_STOP;
                        }
                    }
                    return false;
                }
            });
            // Synchronous prepare; onPrepared then decides whether playback starts.
            mp.prepare();

        } catch (Exception e) {
            // Failures in setup or prepare release the local player, which was never published,
            // and fall back to the cover.
            LogUtil.e(TAG, "setupMediaPlayer error", e);
            if (mp != null) {
                mp.release();
            }
            releasePlayer();
            showCoverImage();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Fits the video again for the new configuration, using the current view size.
        adjustVideoLayout();
    }

    /**
     * 调整宽高
     */
    private void adjustVideoLayout() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        TextureView textureView = this.textureView;
        // Without a published player there is no video size to fit yet.
        if (mediaPlayer == null) {
            return;
        }
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();

        // FIT_START keeps the width, sets the height from the video's aspect and aligns to the
        // start: width 1080 with a 1920x1080 video gives height 607.
        if (scaleType == ImageView.ScaleType.FIT_START) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.height = (int) (viewWidth * videoHeight / videoWidth);
            layoutParams.gravity = Gravity.START;
            textureView.setLayoutParams(layoutParams);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            float width = getWidth();
            float height = getHeight();

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
            int lpHeight;
            int lpWidth;
            // 容器比视频更高时按宽度适配，否则按高度适配
            if (height / width > videoHeight / videoWidth) {
                // Example: a 1080x1920 container with a 1920x1080 video is taller and gives
                // 1080x607; a 1080x400 container is wider and gives 711x400.
                lpHeight = (int) (width * videoHeight / videoWidth);
                lpWidth = getWidth();
            } else {
                lpHeight = getHeight();
                lpWidth = (int) (height * videoWidth / videoHeight);
            }
            // Params are set only on a change, since setLayoutParams starts a new layout pass.
            if (lpHeight != layoutParams.height || lpWidth != layoutParams.width) {
                layoutParams.height = lpHeight;
                layoutParams.width = lpWidth;
                textureView.setLayoutParams(layoutParams);
            }
        } else {
            // CENTER_CROP：通过setTransform缩放TextureView实现
            float sx, sy;
            // The texture stretches each frame to fill the view, so sx and sy are first worked out
            // as factors that bring back the video's aspect.
            if ((videoWidth > viewWidth) && (videoHeight > viewHeight)) {
                sx = videoWidth / viewWidth;
                sy = videoHeight / viewHeight;
            } else if ((videoWidth < viewWidth) && (videoHeight < viewHeight)) {
                sx = viewHeight / videoHeight;
                sy = viewWidth / videoWidth;
            } else if (viewWidth > videoWidth) {
                sx = 1.0f;
                sy = (viewWidth / videoWidth) / (viewHeight / videoHeight);
            } else {
                if (viewHeight > videoHeight) {
                    sx = (viewHeight / videoHeight) / (viewWidth / videoWidth);
                    sy = 1.0f;
                } else {
                    sx = 1.0f;
                    sy = 1.0f;
                }
            }

            float px = viewWidth / 2.0f;
            float py = viewHeight / 2.0f;

            // A factor that is not positive skips the transform.
            if (sx <= 0 || sy <= 0) {
                return;
            }

            // Normalises so the smaller factor is 1 and the other enlarges that axis around the
            // centre, cropping it: a 1080x1920 view with a 1920x1080 video takes the viewHeight >
            // videoHeight branch, sx = 1.778 / 0.5625 ≈ 3.16 and sy = 1, so the width grows to
            // about 3413 px and the 16:9 picture is cropped at the sides.
            if (sx < sy) {
                sy = sy / sx;
                sx = 1.0f;
            } else {
                sx = sx / sy;
                sy = 1.0f;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(sx, sy, px, py);
            textureView.setTransform(matrix);
        }
    }

    /**
     * 释放播放器并置为停止状态
     */
    private void releasePlayer() {
        release(true);
    }

    /**
     * Clears the field at once so later callers see no player, then resets and releases the old
     * one on a background thread. With markStopped false the state is kept, so a new preparation
     * can go on.
     */
    public void release(boolean markStopped) {
        LogUtil.d(TAG, "release");
        final MediaPlayer player = mediaPlayer;
        if (player != null) {
            mediaPlayer = null;
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.reset();
                        player.release();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "resetMediaPlayer:", e);
                    }
                }
            });
        }

        if (markStopped) {
            state = STATE_STOP;
        }
    }

    private static Map<String, String> getErrorMap() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "video_error");
        return map;
    }

    /**
     * Logs progress, success and errors; loadVideo overrides onSuccess to start preparation after
     * calling super.
     */
    static class LoggingDownloadCallback implements DownloadCallback {
        public void onProgress(long download, long total) {
            LogUtil.d(TAG, "download: " + download + " total: " + total);
        }

        public void onSuccess(String filePath) {
            LogUtil.d(TAG, "filePath: " + filePath);
        }

        @Override
        public void onError(DownloadException exception) {
            LogUtil.e(TAG, "download error", exception);
        }
    }

    /**
     * Implemented by the host to show or hide a poster over the video; both calls are posted to
     * the UI thread.
     */
    public interface CoverImageListener {
        void showCover();

        void hideCover();
    }
}
