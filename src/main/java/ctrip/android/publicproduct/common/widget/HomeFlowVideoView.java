/*
 * Plays a muted, looping video in a TextureView and tells a PlaybackListener when the cover should
 * give way to real frames or come back. resume arms the surface listener and sets playState to 1.
 * Once the surface exists, loadVideoSource chooses a direct URL, a finished download, a proxy URL
 * or a new download by mode. setupMediaPlayer then prepares a fresh MediaPlayer on a background
 * thread, and that player becomes the mediaPlayer field only if it prepares while playState is
 * still 1. The first rendered frame fires onPlaybackStopped; pause, player errors and surface loss
 * release the player, set playState to 3 and fire onPlaybackStarted.
 */
package ctrip.android.publicproduct.common.widget;

import ctrip.android.publicproduct.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.discovery.detail.video.VideoProxyCache;
import ctrip.android.publicproduct.home.view.utils.VideoTypePolicy;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 首页卡片视频展示布局
 */
public class HomeFlowVideoView extends FrameLayout {

    private static final String TAG = "HomeFlowVideoView";

    /**
     * 默认配置项，直接在线播放
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 先下载视频，等待全部下载完成后使用全路径播放
     */
    public static final int MODE_PLAY_AFTER_DOWNLOAD = 1;
    /**
     * 边下载边播放模式
     */
    public static final int MODE_CACHE_DURING_PLAY = 2;

    /**
     * One of the MODE_ constants; read by loadVideoSource each time a source is loaded, so a
     * change takes effect on the next resume.
     */
    private int mode;

    /**
     * Receives both callbacks on the UI thread; null simply suppresses them.
     */
    private PlaybackListener coverImageListener;
    private boolean scaleApplied = false;

    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private String videoUrl;

    // 0: rendering, 1: waiting for prepare, 2: started, 3: error/released, -1: not playable
    private int playState;

    /**
     * Offset in milliseconds applied after start when positive. pause overwrites it with the
     * current position so the next resume continues from there.
     */
    private int seekPosition = 0;

    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public HomeFlowVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeFlowVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_common_home_flow_video_view, this, true);
        textureView = findViewById(R.id.home_view_texture);
    }

    public void setCoverImageListener(PlaybackListener listener) {
        coverImageListener = listener;
    }

    public void seekTo(int offset) {
        seekPosition = offset;
    }

    /**
     * 设置视频地址
     */
    public void setVideoUrl(@NonNull String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * 设置配置项
     */
    public void setMode(@IntRange(from = MODE_DEFAULT, to = MODE_CACHE_DURING_PLAY) int mode) {
        this.mode = mode;
    }

    /**
     * Only FIT_START and CENTER_INSIDE are kept as given; every other value, null included, falls
     * back to CENTER_CROP, which is the case updateVideoScale handles with a matrix.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (ImageView.ScaleType.FIT_START == scaleType) {
            this.scaleType = ImageView.ScaleType.FIT_START;
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else {
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        LogUtil.d(TAG, "resume:" + videoUrl);
        // Marks a start as wanted before the surface check, because the surface listener and
        // startWhenReady load the source only while playState is 1.
        playState = 1;
        textureView.setSurfaceTextureListener(surfaceListener);
        if (textureView.isAvailable()) {
            startWhenReady();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        LogUtil.d(TAG, "pause:" + videoUrl);
        // The position is saved only when the player is really playing; otherwise seekPosition
        // keeps its earlier value.
        if (isPlay()) {
            try {
                seekPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            } catch (Exception e) {
                //getCurrentPosition or stop may fail because of some illegal state
                LogUtil.e(TAG, "pause:", e);
            }
        }
        // Sets playState to 3, so a prepare still in flight is dropped in onPrepared.
        releasePlayerAndReset();
        notifyPlayStarted();
    }

    /**
     * 播放器是否实际正在播放
     */
    public boolean isPlay() {
        boolean play = false;
        if (isPlayable()) {
            try {
                play = mediaPlayer.isPlaying();
            } catch (Exception e) {
                //not in a valid state
                LogUtil.e(TAG, "isPlay:", e);
            }
        }
        return play;
    }

    /**
     * Excludes states 1, 3 and -1, leaving 0 (rendering) and 2 (started) with a player attached.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && playState != -1 && playState != 3 && playState != 1;
    }

    private void startWhenReady() {
        if (playState == 1) {
            loadVideoSource();
        }
    }

    /**
     * 触发播放器开始播放的回调
     */
    private void notifyPlayStarted() {
        // Called from pause and failure paths so the listener can show the cover again; posted to
        // the UI thread because those paths may run on a background thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverImageListener != null) {
                    LogUtil.d(TAG, "stateCallbackStart");
                    coverImageListener.onPlaybackStarted();
                }
            }
        });
    }

    /**
     * 触发播放器结束播放（正常播放）启动的回调
     */
    private void notifyPlayStopped() {
        // Fired once the first video frame renders, so the listener can hide the cover.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (coverImageListener != null) {
                    LogUtil.d(TAG, "stateCallbackStop");
                    coverImageListener.onPlaybackStopped();
                }
            }
        });
    }

    private void loadVideoSource() {
        if (MODE_DEFAULT == mode) {
            playFromPath(videoUrl);
        } else if (MODE_CACHE_DURING_PLAY == mode) {
            // In the caching mode, a completed download is played from disk; otherwise the URL is
            // streamed through the proxy, which caches while playing.
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                playFromPath(FileDownloader.getInstance().getFilePath(videoUrl));
            } else {
                playFromPath(VideoProxyCache.getInstance().getProxy(getContext().getApplicationContext()).getProxyUrl(videoUrl));
            }
        } else {
            // MODE_PLAY_AFTER_DOWNLOAD and any other value end here: play only from a complete
            // local file, starting a download first if needed.
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                playFromPath(FileDownloader.getInstance().getFilePath(videoUrl));
            } else {
                // Playback begins only in onSuccess; a failed download is just logged, so the view
                // stays in state 1 with no player.
                startDownload(new LoggingDownloadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        playFromPath(filePath);
                    }
                });
            }
        }
    }

    /**
     * The URL doubles as the downloader key, which is what isDone and getFilePath look up in
     * loadVideoSource. An empty URL enqueues nothing.
     */
    private void startDownload(DownloadCallback callback) {
        if (!StringUtil.isEmpty(videoUrl)) {
            DefaultDownloadConfig.Builder configBuilder = new DefaultDownloadConfig.Builder()
                    .setUrl(videoUrl)
                    .setKey(videoUrl)
                    .setWifiOnly(false)
                    .setFileTypePolicy(new VideoTypePolicy())
                    .setCallback(callback);
            FileDownloader.getInstance().enqueue(configBuilder.build());
        }
    }

    /**
     * Logs progress, success and errors only; subclasses override onSuccess to act on the finished
     * file.
     */
    class LoggingDownloadCallback implements DownloadCallback {

        @Override
        public void onProgress(long downloaded, long total) {
            LogUtil.d(TAG, "download: " + downloaded + " total: " + total);
        }

        @Override
        public void onSuccess(String filePath) {
            LogUtil.d(TAG, "filePath: " + filePath);
        }

        @Override
        public void onError(DownloadException e) {
            LogUtil.e(TAG, "download error", e);
        }
    }

    /**
     * Runs setupMediaPlayer off the UI thread because prepare blocks.
     */
    private void playFromPath(String path) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                setupMediaPlayer(path);
            }
        });
    }

    private void setupMediaPlayer(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            // Passing false drops any previous player without touching playState, so a pending
            // start (state 1) survives into onPrepared.
            releasePlayer(false);
            mediaPlayer = new MediaPlayer();
            // The player is muted, and playState gates what happens after prepare.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setDataSource(path);
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            // The Surface here is only a wrapper handed to the player; the view's SurfaceTexture
            // stays in use.
            surface.release();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.d(TAG, "onPrepared time: " + System.currentTimeMillis() + " " + path);
                    // A pause or surface loss while preparing leaves playState other than 1, so
                    // the new player is released instead of started.
                    if (playState != 1) {
                        LogUtil.d(TAG, "onPrepared media player state error: " + playState);
                        playState = 3;
                        mp.release();
                    } else {
                        LogUtil.d(TAG, "onPrepared at " + System.currentTimeMillis());
                        playState = 2;
                        mp.setLooping(true);
                        mp.start();
                        // Seeking after start resumes at the saved offset; zero means play from
                        // the beginning.
                        if (seekPosition > 0) {
                            mp.seekTo(seekPosition);
                        }
                        // The field is set only now, so isPlay and releasePlayer never see a
                        // player that has not prepared.
                        HomeFlowVideoView.this.mediaPlayer = mp;
                        // Layout params and the transform must change on the UI thread, and the
                        // video size is known only after prepare.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateVideoScale();
                            }
                        });
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e(TAG, "video play failed source: " + path);
                    LogUtil.e(TAG, "video play failed what: " + what + " extra: " + extra);
                    // Clears the player and marks state 3. Returning false lets MediaPlayer go on
                    // with its default error handling.
                    releasePlayerAndReset();
                    notifyPlayStarted();
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        LogUtil.d(TAG, "onInfo time: " + System.currentTimeMillis() + " " + path);
                        // Only a started player (state 2) moves to rendering (0) and hides the
                        // cover; any other state becomes 3.
                        if (playState == 2) {
                            playState = 0;
                            notifyPlayStopped();
                        } else {
                            LogUtil.d(TAG, "onPrepared media player state error: " + playState);
                            playState = 3;
                        }
                    }
                    return false;
                }
            });
            // Synchronous prepare on this background thread; onPrepared then decides whether to
            // keep the player.
            mediaPlayer.prepare();
        } catch (Exception e) {
            //setDataSource or prepare may throw the following exceptions
            //IllegalArgumentException
            //SecurityException
            //IllegalStateException
            //IOException
            LogUtil.e(TAG, "setupMediaPlayer error", e);
            // The local player is released here because it was never stored in the field.
            // releasePlayerAndReset then clears any older player and sets state 3.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            releasePlayerAndReset();
            notifyPlayStarted();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoScale();
    }

    public void reSetScale(){
        scaleApplied = false;
    }

    /**
     * Fits the video to the view by scaleType and reads the current mediaPlayer, so it does
     * nothing before a player has prepared.
     */
    private void updateVideoScale() {
        MediaPlayer mp = mediaPlayer;
        TextureView tv = textureView;
        if (mp != null) {
            float px = mp.getVideoWidth(), py = mp.getVideoHeight();
            float vx = tv.getWidth(), vy = tv.getHeight();
            if (ImageView.ScaleType.FIT_START == scaleType) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
                // Keeps the view width and sets the height from the video aspect. Example: video
                // 1280x720 in a 360 px wide view gives 360*720/1280 = 202.
                lp.height = (int) (vx * py / px);
                lp.gravity = Gravity.START;
                tv.setLayoutParams(lp);
            } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                float thisX = getWidth();
                float thisY = getHeight();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv.getLayoutParams();
                int targetY = 0;
                int targetX = 0;
                // Compares aspect ratios. Example: container 360x640 and video 1280x720 give 1.78
                // > 0.5625, so the width stays 360 and the height becomes 202; otherwise the
                // height is kept and the width is derived.
                if ((thisY / thisX) > (py / px)) // 视频比容器宽
                {
                    targetY = (int) (thisX * py / px);
                    targetX = getWidth();
                } else {
                    targetY = getHeight();
                    targetX = (int) (px * thisY / py);
                }
                // Layout params are set only when the size changes, so repeated calls do not
                // trigger a new layout.
                if (targetY != lp.height || targetX != lp.width) {
                    lp.height = targetY;
                    lp.width = targetX;
                    tv.setLayoutParams(lp);
                }
            } else {
                // CENTER_CROP: TextureView stretches the frame to the view. This branch finds
                // per-axis factors, then divides both by the smaller one so one axis stays 1 and
                // the other is enlarged about the view centre.
                float sx = 1.0F, sy = 1.0F;
                // Example: video 1280x720 in a 360x360 view gives sx = 3.556 and sy = 2. Dividing
                // by 2 gives sx = 1.778 and sy = 1, so the stretched 360 px width grows to 640,
                // restoring 16:9 and cropping the sides.
                if (px > vx && py > vy) {
                    sx = px / vx;
                    sy = py / vy;
                } else if (px < vx && py < vy) {
                    sx = vy / py;
                    sy = vx / px;
                } else if (vx > px) {
                    sy = (vx / px) / (vy / py);
                } else if (vy > py) {
                    sx = (vy / py) / (vx / px);
                }
                float cropLeft = vx / 2.0F;
                float cropTop = vy / 2.0F;
                // Skips the transform when a factor is not positive.
                if (!(sx <= 0) && !(sy <= 0)) {
                    float mSx = 1.0F, mSy = 1.0F;
                    if (sx < sy) {
                        mSx = 1 / sx;
                        mSy = 1 / sx;
                    } else {
                        mSx = 1 / sy;
                        mSy = 1 / sy;
                    }
                    sx = sx * mSx;
                    sy = sy * mSy;
                    Matrix mx = new Matrix();
                    mx.setScale(sx, sy, cropLeft, cropTop);
                    tv.setTransform(mx);
                }
            }
        }
    }

    private void releasePlayerAndReset() {
        releasePlayer(true);
    }

    /**
     * Clears the field at once so later calls see no player. reset and release run on a background
     * thread, and their exceptions are only logged.
     */
    private void releasePlayer(boolean reset) {
        if (mediaPlayer != null) {
            final MediaPlayer mediaPlayer = this.mediaPlayer;
            this.mediaPlayer = null;
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    } catch (Exception e) {
                        // reset and release may throw illegal state exception
                        LogUtil.e(TAG, "resetMediaPlayer:", e);
                    }
                }
            });
        }
        // When reset is true, state 3 makes a prepare still in progress release its player instead
        // of starting it.
        if (reset) {
            playState = 3;
        }
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtil.d(TAG, "onSurfaceTextureAvailable");
            // A hidden view does not request playback. startWhenReady still loads the source if
            // resume had already set state 1.
            if (HomeFlowVideoView.this.getVisibility() == VISIBLE) {
                HomeFlowVideoView.this.playState = 1;
            }
            startWhenReady();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtil.d(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtil.d(TAG, "onSurfaceTextureDestroyed");
            // With no surface left, the player is released and state 3 stops a pending start; the
            // listener is told so the cover returns.
            releasePlayerAndReset();
            surface.release();
            notifyPlayStarted();
            // Returning false leaves the SurfaceTexture to the caller, which is why it is released
            // explicitly just above.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * onPlaybackStarted fires when playback stops or fails, and onPlaybackStopped fires when
     * frames first render, as the notify methods show.
     */
    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackStopped();
    }
}
