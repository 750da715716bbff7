/*
 * Plays a muted, looping video in a TextureView beneath a cover image. The source depends on the
 * mode: the URL is streamed directly, the file is downloaded first and played locally, or the
 * video plays through a local caching proxy. playState drives playback. resume() or a new visible
 * surface marks it pending (1), and startPlaybackIfReady() then picks a source. setupMediaPlayer()
 * builds a player that prepares asynchronously, starts, and hides the cover once frames render.
 * pause(), reset(), errors and surface destruction all end in releasePlayer(), which marks the
 * state released (3). A PlaybackStateListener hears of cover, start, stop and error events.
 */
package ctrip.android.publicproduct.common.widget;

import ctrip.android.publicproduct.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.discovery.detail.video.VideoProxyCache;
import ctrip.android.publicproduct.home.view.utils.VideoTypePolicy;
import ctrip.android.publicproduct.home.view.utils.ViewUtils;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * 视频播放 view
 */
public class HomeVideoView extends FrameLayout {

    /**
     * Mode constants select the video source in startPlayback(). MODE_DEFAULT streams videoUrl
     * directly and makes prepare() do nothing.
     */
    public static final int MODE_DEFAULT = 0;
    // 先下载完成，从本地播放
    public static final int MODE_PLAY_AFTER_DOWNLOAD = 1;
    // 边下边播
    public static final int MODE_CACHE_DURING_PLAY = 2;

    /**
     * Stays visible over the video until the player reports its first rendered frame. It is shown
     * again whenever the player is released through stopAndShowCover() or reset().
     */
    private ImageView coverIv;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture for the current player. A new one is created on each
     * setupMediaPlayer() call and released together with the player.
     */
    private Surface videoSurface;
    /**
     * Set after the first onPrepared fits the video. Later prepares skip updateVideoLayout() until
     * reSetScale() clears it.
     */
    private boolean scaleApplied = false;
    // 播放状态：1 待播放，2 已准备，0 已开始渲染，3 已释放
    private int playState;
    // 用户播放视频后记录用户播放进度
    private int seekPosition = 0;

    /**
     * Optional checksum handed to the downloader. When it is empty, the download is enqueued
     * without one.
     */
    private String videoMd5;
    private String videoUrl;

    /**
     * Stays MODE_DEFAULT (0) unless setMode() is called.
     */
    private int mode;
    /**
     * Becomes true once any bitmap is put in coverIv. From then on, showFirstFrame() no longer
     * extracts frames.
     */
    private boolean coverLoaded;
    /**
     * When true, the cover comes only from setCoverBitmap() and first-frame extraction is skipped.
     */
    private boolean useExtraBitmap;
    private PlaybackStateListener stateListener;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Only applied to downloads enqueued by startDownload().
     */
    private boolean wifiOnly = false;

    /**
     * Ties playback to the surface's lifetime. A new surface may start playback, and a destroyed
     * one tears the player down.
     */
    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogUtil.d("HomeVideoView", "onSurfaceTextureAvailable");
            // Only a visible view is marked pending. A surface created while hidden starts
            // playback only if resume() already set the state to 1.
            if (getVisibility() == VISIBLE) {
                playState = 1;
            }
            startPlaybackIfReady();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogUtil.d("HomeVideoView", "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtil.d("HomeVideoView", "onSurfaceTextureDestroyed");
            // The player and its Surface wrapper are freed first because they render into this
            // texture.
            releasePlayer(true);
            surface.release();
            // Returning false tells the TextureView not to release the texture itself. That is why
            // it is released explicitly just above.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public HomeVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HomeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout holding the cover image and texture view. Their references are looked up
     * in onFinishInflate().
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_videoview_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverIv = findViewById(R.id.home_videoview_cover_iv);
        textureView = findViewById(R.id.home_videoview_texture_view);
    }

    public void setVideoUrl(@NonNull String url) {
        this.videoUrl = url;
    }

    public void setVideoMd5(String md5) {
        this.videoMd5 = md5;
    }


    public void setUseExtraBitmap(boolean useExtraBitmap) {
        this.useExtraBitmap = useExtraBitmap;
    }

    public ImageView getCoverIv() {
        return coverIv;
    }

    /**
     * Supplies the cover directly. Setting coverLoaded keeps a later first-frame extraction from
     * replacing it.
     */
    public void setCoverBitmap(@NonNull Bitmap coverBitmap) {
        coverIv.setImageBitmap(coverBitmap);
        coverLoaded = true;
        notifyCoverReady();
    }

    public void setMode(@IntRange(from = MODE_DEFAULT, to = MODE_CACHE_DURING_PLAY) int mode) {
        this.mode = mode;
    }

    /**
     * Only stores the position. It is applied in onPrepared after the next player starts, and a
     * value of 0 or less plays from the beginning.
     */
    public void seekTo(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public void setStateListener(PlaybackStateListener stateListener) {
        this.stateListener = stateListener;
    }

    // 不设置默认是 center crop
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (ImageView.ScaleType.FIT_START == scaleType) {
            this.scaleType = ImageView.ScaleType.FIT_START;
        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else {
            this.scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        if (coverIv != null) {
            coverIv.setScaleType(this.scaleType);
        }
    }

    public void setIsWifiOnly(boolean wifi) {
        this.wifiOnly = wifi;
    }

    /**
     * Marks playback pending and attaches the surface listener. If the surface already exists,
     * playback starts now; otherwise onSurfaceTextureAvailable starts it later.
     */
    public void resume() {
        LogUtil.d("HomeVideoView", "resume:" + videoUrl);
        playState = 1;
        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(surfaceListener);
        if (textureView.isAvailable()) {
            startPlaybackIfReady();
        }
    }

    public void pause() {
        LogUtil.d("HomeVideoView", "pause:" + videoUrl);
        // The position is read before stop() so that the next onPrepared can seek back to where
        // playback left off.
        if (isPlay()) {
            try {
                seekPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            } catch (Exception e) {
                LogUtil.e("HomeVideoView", "pause:", e);
            }
        }
        stopAndShowCover();
        notifyStop();
    }

    /**
     * Cancels any download keyed by videoUrl, saves the position and shows the cover. It then
     * releases the player with the state set to released (3), so a download callback still in
     * flight does not start playback.
     */
    public void reset() {
        LogUtil.d("HomeVideoView", "reset:" + videoUrl);
        if (StringUtil.isNotEmpty(videoUrl)) {
            FileDownloader.getInstance().cancelCall(videoUrl);
        }
        if (isPlay()) {
            try {
                seekPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                LogUtil.e("HomeVideoView", "reset:", e);
            }
        }
        ViewUtils.setVisibilityIfChanged(coverIv, View.VISIBLE);
        releasePlayer(true);
    }

    // 是否在播放
    public boolean isPlay() {
        if (isPlayerReady()) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                LogUtil.e("HomeVideoView", "isPlay:", e);
            }
        }
        return false;
    }

    // 能否调用 native MediaPlayer,判断播放器的状态能否执行相应的方法
    private boolean isPlayerReady() {
        // State 1 is excluded because a player can exist there before it has finished preparing.
        return mediaPlayer != null && playState != -1 && playState != 3 && playState != 1;
    }


    // 启动预播，包括下载和提取首帧
    public void prepare() {
        if (mode != MODE_DEFAULT) {
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                String videoPath = FileDownloader.getInstance().getFilePath(videoUrl);
                showFirstFrame(videoPath);
            } else {
                startDownload(new DownloadLogCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        showFirstFrame(filePath);
                    }
                });
            }
        }
    }

    // 启动播放
    private void startPlaybackIfReady() {
        // Only the pending state starts playback. Surface callbacks that arrive after a release,
        // or once the player is prepared or rendering, do nothing here.
        if (playState == 1) {
            startPlayback();
        }
    }

    private void notifyStart() {
        if (stateListener != null) {
            LogUtil.d("HomeVideoView", "stateCallbackStart");
            stateListener.onPlayStart();
        }
    }

    private void notifyStop() {
        if (stateListener != null) {
            LogUtil.d("HomeVideoView", "stateCallbackStop");
            stateListener.onPlayStop();
        }
    }

    private void notifyError() {
        if (stateListener != null) {
            LogUtil.d("HomeVideoView", "stateCallbackError");
            stateListener.onPlayError();
        }
    }

    private void notifyCoverReady() {
        if (stateListener != null) {
            LogUtil.d("HomeVideoView", "onCoverPrepared");
            stateListener.onCoverReady();
        }
    }


    /**
     * Chooses the data source by mode. In both local modes, a finished download is played from its
     * file path after its first frame has been shown as the cover.
     */
    private void startPlayback() {
        if (mode == MODE_DEFAULT) {
            // 使用线上地址
            setupMediaPlayer(videoUrl);
        } else if (mode == MODE_CACHE_DURING_PLAY) {
            // 边下边播
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                String videoPath = FileDownloader.getInstance().getFilePath(videoUrl);
                showFirstFrame(videoPath);
                setupMediaPlayer(videoPath);
            } else {
                // 获取地址边下边播
                setupMediaPlayer(VideoProxyCache.getInstance().getProxy(getContext().getApplicationContext()).getProxyUrl(videoUrl));
            }
        } else {
            // 先下载后播
            if (FileDownloader.getInstance().isDone(videoUrl)) {
                String videoPath = FileDownloader.getInstance().getFilePath(videoUrl);
                showFirstFrame(videoPath);
                setupMediaPlayer(videoPath);
            } else {
                // The playState check skips playback when the view was paused or reset while the
                // file was still downloading.
                startDownload(new DownloadLogCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        super.onSuccess(filePath);
                        showFirstFrame(filePath);
                        if (playState == 1) {
                            setupMediaPlayer(filePath);
                        }
                    }
                });
            }
        }
    }

    // 启动下载
    private void startDownload(DownloadCallback callback) {
        // With no URL, an error is reported and nothing is enqueued. The URL doubles as the
        // download key, which is what isDone(), getFilePath() and cancelCall() look up.
        if (StringUtil.isEmpty(videoUrl)) {
            notifyError();
        } else {
            DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder().setUrl(videoUrl).setKey(videoUrl).setWifiOnly(wifiOnly).setFileTypePolicy(new VideoTypePolicy()).setCallback(callback);
            if (!TextUtils.isEmpty(videoMd5)) {
                builder.setFileMD5(videoMd5);
            }
            FileDownloader.getInstance().enqueue(builder.build());
        }
    }

    // 提取视频的首帧
    @Nullable
    private static Bitmap extractFirstFrame(String videoUrl) {
        // Takes the sync frame closest to time 0. It returns null if the source cannot be read,
        // and the retriever is released in every case.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl);
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            LogUtil.e("HomeVideoView", "getFirstFrameFromVideo error", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtil.e("HomeVideoView", "retriever release error", e);
            }
        }
        return bitmap;
    }

    // 显示第一帧
    final void showFirstFrame(String url) {
        // Extraction runs synchronously on the calling thread and only while no cover is set. A
        // null frame leaves the cover as it was.
        if (!useExtraBitmap && !coverLoaded) {
            Bitmap bitmap = extractFirstFrame(url);
            if (bitmap != null) {
                coverIv.setImageBitmap(bitmap);
                coverLoaded = true;
                notifyCoverReady();
            }
        }
    }

    // 设置播放器
    final void setupMediaPlayer(String videoUrl) {
        try {
            // releasePlayer(false) drops any previous player but keeps playState, so a pending
            // state stays pending until onPrepared.
            releasePlayer(false);
            mediaPlayer = new MediaPlayer();
            // Zero volume on both channels, so the video always plays muted.
            mediaPlayer.setVolume(0, 0);
            mediaPlayer.setDataSource(videoUrl);
            // Expects the TextureView's surface texture to exist. Any exception during setup is
            // caught below, which restores the cover and reports an error.
            SurfaceTexture texture = textureView.getSurfaceTexture();
            videoSurface = new Surface(texture);
            mediaPlayer.setSurface(videoSurface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.d("HomeVideoView", "onPrepared at " + System.currentTimeMillis());
                    // Prepared (2): looping is turned on and the video is fitted once per
                    // reSetScale(). Playback then starts and seeks to the saved position if it is
                    // above 0.
                    playState = 2;
                    mediaPlayer.setLooping(true);
                    if (!scaleApplied) {
                        updateVideoLayout();
                        scaleApplied = true;
                    }
                    mediaPlayer.start();
                    if (seekPosition > 0) {
                        mediaPlayer.seekTo(seekPosition);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e("HomeVideoView", "video play failed source: " + videoUrl);
                    LogUtil.e("HomeVideoView", "video play failed what: " + what + " extra: " + extra);
                    // The player is released and the cover restored before the listener hears of
                    // the error.
                    stopAndShowCover();
                    notifyError();
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only the first rendered frame hides the cover, so the cover stays up while
                    // nothing has been drawn yet.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        playState = 0;
                        ViewUtils.setVisibilityIfChanged(coverIv, View.GONE);
                        notifyStart();
                    }
                    return false;
                }
            });
            // Preparation is asynchronous; the listeners above carry the sequence on from here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("HomeVideoView", "setupMediaPlayer error", e);
            stopAndShowCover();
            notifyError();
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits the video to the new dimensions. It does nothing while there is no player.
        updateVideoLayout();
    }

    // 按缩放类型调整视频画面
    private void updateVideoLayout() {
        MediaPlayer mp = mediaPlayer;
        TextureView textureView = this.textureView;
        if (mp != null) {
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            float viewWidth = (float) textureView.getWidth();
            float viewHeight = (float) textureView.getHeight();
            if (scaleType == ImageView.ScaleType.FIT_START) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                // The height follows the video's aspect ratio at full view width. For example, a
                // 1080-wide view with a 1920x1080 video gives 1080*1080/1920 = 607 px.
                int targetHeight = (int) (viewWidth * (float) videoHeight / (float) videoWidth);
                layoutParams.height = targetHeight;
                layoutParams.gravity = Gravity.START;
                textureView.setLayoutParams(layoutParams);
            } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                float parentViewWidth = (float) this.getWidth();
                float parentViewHeight = (float) this.getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                int width;
                int height;
                // Compares aspect ratios to decide which side fills the parent. For example, a
                // 1000x1000 parent and a 1920x1080 video give 1.0 > 0.5625, so the width is 1000
                // and the height 562.
                if (parentViewHeight / parentViewWidth > (float) videoHeight / (float) videoWidth) {
                    // width adaptive
                    height = (int) (parentViewWidth * (float) videoHeight / (float) videoWidth);
                    width = this.getWidth();
                } else {
                    // height adaptive
                    height = this.getHeight();
                    width = (int) (parentViewHeight * (float) videoWidth / (float) videoHeight);
                }
                // Layout params are reassigned only when the size actually changes, which avoids a
                // needless relayout.
                if (height != layoutParams.height || width != layoutParams.width) {
                    layoutParams.height = height;
                    layoutParams.width = width;
                    textureView.setLayoutParams(layoutParams);
                }
            } else {  //default center_crop
                // The texture stretches the video to the view, and these factors restore the
                // video's aspect ratio. For example, a 1920x1080 video in a 1000x500 view gives
                // 1.92 and 2.16. These normalise below to 1 and 1.125, so the excess height is
                // cropped evenly top and bottom.
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                if (videoWidth > viewWidth && videoHeight > viewHeight) {
                    scaleX = videoWidth / viewWidth;
                    scaleY = videoHeight / viewHeight;
                } else if (videoWidth < viewWidth && videoHeight < viewHeight) {
                    scaleY = viewWidth / videoWidth;
                    scaleX = viewHeight / videoHeight;

                } else if (viewWidth > videoWidth) {
                    // For example, a 640x480 video in an 800x400 view gives (800/640)/(400/480) =
                    // 1.5. This turns the stretched 800x400 picture into 800x600, which is 4:3.
                    scaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight);
                } else if (viewHeight > videoHeight) {
                    scaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth);
                }

                float pivotPointX = viewWidth / 2;
                float pivotPointY = viewHeight / 2;
                // A non-positive factor leaves the current transform unchanged.
                if (scaleX <= 0 || scaleY <= 0){
                    return ;
                }
                Matrix matrix = new Matrix();

                float ratio;
                // Dividing both factors by the smaller one makes it 1, so the picture only grows
                // and always covers the view.
                if (scaleX < scaleY) {
                    ratio = 1.0f / scaleX;
                } else {
                    ratio = 1.0f / scaleY;
                }
                scaleX *= ratio;
                scaleY *= ratio;

                matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
                textureView.setTransform(matrix);
            }
        }
    }

    /**
     * Lets the next onPrepared fit the video again.
     */
    public void reSetScale() {
        scaleApplied = false;
    }

    /**
     * Shared by pause, player errors and setup failures: the cover is shown, the player freed and
     * the state marked released.
     */
    private void stopAndShowCover() {
        ViewUtils.setVisibilityIfChanged(coverIv, View.VISIBLE);
        releasePlayer(true);
    }

    /**
     * reset is true for every caller except setupMediaPlayer(), which keeps playState so the new
     * player can proceed.
     */
    private void releasePlayer(boolean reset) {
        if (mediaPlayer != null) {
            // reset() and then release(), each wrapped so that an exception cannot stop the
            // teardown. The field is cleared either way.
            resetMediaPlayer();
            releaseMediaPlayer();
            mediaPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        if (reset) {
            playState = 3;
        }
    }

    private void resetMediaPlayer() {
        try {
            mediaPlayer.reset();
        } catch (Exception e) {
            LogUtil.e("HomeVideoView", "resetMediaPlayer:", e);
        }
    }

    private void releaseMediaPlayer() {
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            LogUtil.e("HomeVideoView", "releaseMediaPlayer:", e);
        }
    }

    /**
     * Logs progress, success and errors. Callers subclass it and call super.onSuccess() before
     * using the file path.
     */
    class DownloadLogCallback implements DownloadCallback {
        public void onProgress(long cur, long max) {
            LogUtil.d("HomeVideoView", "download: " + cur + " total: " + max);
        }

        public void onSuccess(String filePath) {
            LogUtil.d("HomeVideoView", "filePath: " + filePath);
        }

        @Override
        public void onError(DownloadException e) {
            LogUtil.e("HomeVideoView", "download error", e);
        }
    }

    /**
     * onPlayStart fires on the first rendered frame and onPlayStop from pause(). onPlayError fires
     * on player, setup or missing-URL failures, and onCoverReady whenever a cover bitmap is set.
     */
    public interface PlaybackStateListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayError();

        void onCoverReady();
    }
}
