/*
 * Plays a muted, looping video in a TextureView, downloading the file through FileDownloader when
 * it is not cached, while a cover image shows until playback begins. start attaches a surface
 * listener, and once a surface exists downloadIfNeeded either plays the cached file or enqueues a
 * download whose success callback plays it through setupMediaPlayer. setupMediaPlayer resets the
 * MediaPlayer, binds a new Surface and prepares asynchronously, and onPrepared starts playback
 * only if state is still 1. The public controls and the callbacks share the int state, the
 * prepared flag and the saved seek position, and error paths fall back to resetPlayer, which shows
 * the cover again.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.util.LogUtil;

public class VideoPlayer {

    private TextureView textureView;

    private ImageView coverView;

    private MediaPlayer mediaPlayer;

    /**
     * Serves as the download url, the download key and the key for looking up the cached file
     * path.
     */
    private String url;

    /**
     * Expected checksum of the file, handed to the downloader only when non-empty.
     */
    private String md5;

    /**
     * Position in milliseconds saved by pause and sought to after the next prepare; 0 on the first
     * play.
     */
    private int seekPosition = 0;

    /**
     * 0 is set once a control finishes or an error resets, 1 when start is requested, 2 once
     * playing, and 3 while a pause, reset or stop runs; isIdle counts 0 and 3, canResume counts 1
     * and 2.
     */
    private int state = 0;

    private TextureView.SurfaceTextureListener surfaceListener;

    /**
     * Only one Surface is held: the previous one is released before each new setup wraps the
     * current SurfaceTexture.
     */
    private Surface playerSurface;

    /**
     * True from onPrepared until resetPlayer; pausePlayback touches the player only while it is
     * set.
     */
    private boolean prepared = false;

    private boolean surfaceReady = false;

    /**
     * Limits the scaling transform to the first prepare of this instance, so a later change in
     * view size does not recompute it.
     */
    private boolean transformApplied = false;

    public VideoPlayer(TextureView textureView, String url, String md5, ImageView coverView) {
        this.mediaPlayer = new MediaPlayer();
        this.textureView = textureView;
        this.coverView = coverView;
        this.url = url;
        this.md5 = md5;
        surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                LogUtil.d("VideoHelper", "onSurfaceTextureAvailable");
                onSurfaceReady();
                surfaceReady = true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                LogUtil.d("VideoHelper", "onSurfaceTextureSizeChanged");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LogUtil.d("VideoHelper", "onSurfaceTextureDestroyed");
                // Only pauses the player and leaves state as it is; returning true lets the
                // TextureView release the SurfaceTexture itself.
                pausePlayback();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        };
    }

    /***
     * 播放顺序
     * 判断一下 surface 的情况
     *  1. 如果surface 已经处理了就直接加载视频的flow
     *  2. 如果surface 还没处理完，setSurfaceTextureListener，等 surface 可用时再加载
     */
    public void start() {
        // Set first, so a prepare that finishes later sees that playback is wanted.
        setState(1);
        ViewUtils.setVisibilityIfChanged(textureView, View.VISIBLE); // 这里是强行展示一下
        ViewUtils.setVisibilityIfChanged(coverView, View.VISIBLE);
        // The listener fires only when a surface is created, so a surface that already exists is
        // handled here directly; otherwise playback waits for onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(surfaceListener);
        if (textureView.isAvailable()) {
            onSurfaceReady();
        }
    }


    private void onSurfaceReady() {
        downloadIfNeeded();
    }

    /**
     * Plays from cache when the file is done. It enqueues only when
     * FileDownloader reports the url as cancelled. Any other state just logs.
     */
    private void downloadIfNeeded() {
        String urlLocal = url;
        String md5Local = md5;
        if (FileDownloader.getInstance().isDone(url)) {
            setupMediaPlayer();
        } else if (FileDownloader.getInstance().isCancel(url)) {
            // With the key equal to the url, Mp4FileTypePolicy names the file after the md5 of the
            // url.
            DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                    .setUrl(urlLocal)
                    .setKey(urlLocal)  // 提前设置key
                    .setFileTypePolicy(new Mp4FileTypePolicy())
                    .setCallback(new DownloadCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                            LogUtil.d("VideoHelper", "download: " + downloaded + " total: " + total);
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            LogUtil.d("VideoHelper", "filePath: " + filePath);
                            // If the view has no SurfaceTexture by the time the download finishes,
                            // setupMediaPlayer does nothing.
                            setupMediaPlayer();
                        }

                        @Override
                        public void onError(DownloadException e) {
                            // A failed download only logs: the cover stays visible and state stays
                            // 1.
                            LogUtil.d("VideoHelper", "download error");

                        }
                    });
            if (!TextUtils.isEmpty(md5Local)) {
                builder.setFileMD5(md5Local);
            }
            FileDownloader.getInstance().enqueue(builder.build());
        } else {
            LogUtil.d("VideoHelper", "already download");
        }
    }

    private void setupMediaPlayer() {
        // Without a SurfaceTexture the whole setup is skipped and state is left unchanged.
        SurfaceTexture surface = textureView.getSurfaceTexture();
        String source = FileDownloader.getInstance().getFilePath(url);
        final TextureView view = textureView;
        final ImageView cover = coverView;
        if (surface != null) {
            LogUtil.d("VideoHelper", "setupMediaPlayer start thread:" + Thread.currentThread().getName());
            try {
                try {
                    // reset returns the player to its idle state so setDataSource can be called
                    // again; if reset or the isPlaying probe throws IllegalStateException, a new
                    // MediaPlayer replaces it.
                    mediaPlayer.reset();
                    mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    LogUtil.e("VideoHelper", "check is play error", e);
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(source);
                if (playerSurface != null) {
                    playerSurface.release();
                }
                Surface newSurface = new Surface(surface);
                playerSurface = newSurface;
                mediaPlayer.setSurface(newSurface);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        LogUtil.d("VideoHelper", "onPrepared at " + System.currentTimeMillis());
                        // Volume 0 on both channels mutes the video, and looping replays it
                        // without end.
                        mediaPlayer.setVolume(0, 0);
                        mediaPlayer.setLooping(true);
                        // Needs the video size, which is known only once the player is prepared.
                        if (!transformApplied) {
                            applyVideoScale(mediaPlayer, view);
                            transformApplied = true;
                        }
                        prepared = true;
                        // A pause, reset or stop during preparation has moved state away from 1;
                        // the player then stays prepared but unstarted, and the next start
                        // prepares again.
                        if (state != 1) {
                            return;
                        }
                        // The cover is hidden only now, so it hides the view until playback
                        // actually begins.
                        ViewUtils.setVisibilityIfChanged(view, View.VISIBLE);
                        ViewUtils.setVisibilityIfChanged(cover, View.GONE);
                        mediaPlayer.start();
                        mediaPlayer.seekTo(seekPosition);
                        setState(2);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        LogUtil.e("VideoHelper", "video play failed source: " + source);
                        LogUtil.e("VideoHelper", "video play failed what: " + what + " extra: " + extra);
                        resetPlayer();
                        return false;
                    }
                });
                // Returns at once; onPrepared or onError carries on.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // Any failure while configuring, such as a bad data source, falls back to the
                // cover through resetPlayer.
                LogUtil.e("VideoHelper", "setupMediaPlayer error", e);
                resetPlayer();
            }
        }

    }

    /**
     * TextureView stretches the video to fill the view, so this computes per-axis factors that
     * restore the video's aspect ratio. Dividing both by the smaller one makes that axis 1 and the
     * other at least 1, so the picture overflows on one axis and is cropped around the center.
     * Example: video 1920x1080 in a 960x480 view gives 2 and 2.25, normalised to 1 and 1.125,
     * which turns the view's 2:1 back into 16:9.
     */
    private static void applyVideoScale(MediaPlayer mediaPlayer, TextureView view) {
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();

        float scaleX = 1f;
        float scaleY = 1f;

        if (videoWidth > viewWidth && videoHeight > viewHeight) {
            scaleX = videoWidth / viewWidth;
            scaleY = videoHeight / viewHeight;
        } else if (videoWidth < viewWidth && videoHeight < viewHeight) {
            // The ratios are swapped across axes here, which after normalising matches the first
            // branch: 480x270 in 960x480 gives scaleX 1.78 and scaleY 2, normalised to 1 and
            // 1.125.
            scaleY = viewWidth / videoWidth;
            scaleX = viewHeight / videoHeight;
        } else if (viewWidth > videoWidth) {
            // Mixed case, e.g. video 800x600 in a 1000x500 view: scaleY is 1.25 / 0.833 = 1.5, so
            // the 4:3 picture is cropped top and bottom; equal sizes skip every branch and give
            // the identity.
            scaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight);
        } else if (viewHeight > videoHeight) {
            scaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth);
        }
        // calculate pivot points, in our case crop from center
        float pivotPointX = viewWidth / 2;
        float pivotPointY = viewHeight / 2;
        if (scaleX <= 0 || scaleY <= 0) {
            return;
        }
        float gScaleFactor = 1f;
        if (scaleX < scaleY) {
            gScaleFactor = 1.0f / scaleX;
        } else {
            gScaleFactor = 1.0f / scaleY;
        }

        float gChangeSX = scaleX * gScaleFactor;
        float gChangeSY = scaleY * gScaleFactor;
        Matrix matrix = new Matrix();
        matrix.setScale(gChangeSX, gChangeSY, pivotPointX, pivotPointY);
        view.setTransform(matrix);
    }

    private void pausePlayback() {
        if (mediaPlayer != null && prepared) {
            LogUtil.d("VideoHelper", "pause video");
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                LogUtil.e("VideoHelper", e);
                resetPlayer();
            }
        }
    }

    public void pause() {
        // Runs only when state is 1 or 2.
        if (!isIdle()) {
            setState(3);
            try {
                LogUtil.d("VideoHelper", "pause video at " + System.currentTimeMillis());
                // Saved so that the next onPrepared seeks back here: pausing at 4200 ms resumes at
                // 4200 ms.
                seekPosition = mediaPlayer.getCurrentPosition();
                pausePlayback();
                setState(0);
            } catch (Exception e) {
                LogUtil.e("VideoHelper", e);
                resetPlayer();
            }
        }
    }

    public void resume() {
        // Runs only when state is 0 or 3, so a call while starting or playing is ignored; start
        // then repeats the surface, download and prepare flow from seekPosition.
        if (!canResume()) {
            setState(1);
            try {
                LogUtil.d("VideoHelper", "resume video at " + System.currentTimeMillis());
                start();
            } catch (Exception e) {
                LogUtil.e("VideoHelper", e);
                resetPlayer();
            }
        }
    }

    public void reset() {
        // The player returns to its idle state, so the next start must set it up again;
        // seekPosition is kept.
        setState(3);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                setState(0);
            }
        } catch (Exception e) {
            LogUtil.e("VideoHelper", e);
            resetPlayer();
        }
    }

    public void stop() {
        // After release this MediaPlayer cannot be reused, and a later start relies on
        // setupMediaPlayer replacing it when its calls throw IllegalStateException.
        setState(3);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                setState(0);
            }
        } catch (Exception e) {
            LogUtil.e("VideoHelper", e);
            // On failure the player is still released and the cover is shown, so the view does not
            // stay blank.
            mediaPlayer.release();
            ViewUtils.setVisibilityIfChanged(coverView, View.VISIBLE);
            setState(0);
        }
    }


    private void resetPlayer() {
        // Shared recovery path: the cover comes back, the video is hidden until start shows it
        // again, and state and prepared are cleared.
        ViewUtils.setVisibilityIfChanged(coverView, View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(textureView, View.GONE);
        setState(0);
        prepared = false;
        if (mediaPlayer != null) {
            try {
                // If reset itself throws, or there is no player, a new MediaPlayer takes its place
                // so the next setup has one to configure.
                mediaPlayer.reset();
            } catch (Exception e) {
                mediaPlayer = new MediaPlayer();
            }
        } else {
            mediaPlayer = new MediaPlayer();
        }
    }

    private void setState(int newState) {
        this.state = newState;
    }

    private boolean canResume() {
        return state == 2 || state == 1;
    }

    private boolean isIdle() {
        return state == 3 || state == 0;
    }

}
