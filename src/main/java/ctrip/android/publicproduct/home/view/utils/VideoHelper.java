/*
 * Plays one muted, looping video into a TextureView through a shared MediaPlayer, and keeps a
 * cover image visible until the first frame renders. setUp records the target view, URL, optional
 * MD5 and cover, and builds a surface listener. play attaches that listener, and once a surface
 * exists tryStart either reuses a finished download (only when no MD5 is given) or enqueues one
 * through FileDownloader with VideoTypePolicy; both paths end in setupMediaPlayer.
 * setupMediaPlayer recreates the player, binds a new Surface and prepares asynchronously, and
 * onPrepared scales the picture, starts playback and seeks to any saved position. The integer
 * state guards pause and resume: play sets 1, the first rendered frame sets 2, release sets 0, and
 * 3 lasts only while pause or reset runs.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ctrip.android.publicproduct.home.view.adapter.HomeSceneryPicAdapter;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用MediaPlayer播放（异步准备），TextureView可以缩放
 */

public class VideoHelper {

    /**
     * Eagerly built singleton with a private constructor, so every caller shares one player and
     * one current target, and a new setUp replaces the previous target.
     */
    private static final VideoHelper INSTANCE = new VideoHelper();
    /**
     * Only stored and handed back by the accessors below; nothing in this class calls it.
     */
    private HomeSceneryPicAdapter listener;
    private String videoUrl;
    private String fileMd5;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private TextureView.SurfaceTextureListener surfaceListener;
    private List<View> views;

    /**
     * Playback position captured on pause or when the surface is destroyed. onPrepared seeks to it
     * when it is positive, and setUp sets it back to 0.
     */
    private int savedPosition = 0;

    /**
     * 0 idle or released, 1 started and waiting for download or prepare, 2 rendering, 3 set only
     * for the duration of pause or reset.
     */
    private int state = 0;
    /**
     * True only between onPrepared and the next release or recreate. It decides whether a position
     * is saved on surface destruction and whether stop is called before release.
     */
    private boolean prepared = false;
    /**
     * Marks that a surface has appeared for the current setUp target. A later appearance while not
     * in state 1 goes through resume instead of tryStart.
     */
    private boolean surfaceReady = false;
    /**
     * This is set after the first onPrepared and is cleared by setUp, so applyVideoScale runs
     * once per setUp target.
     */
    private boolean transformApplied = false; // 标记是否已应用变换，避免重复
    /**
     * Passed into every download config; nothing in this class sets it to true.
     */
    private boolean wifiOnly = false;
    /**
     * FIT_START resizes the view's height to the video; any other value, including this default,
     * gets the center-crop matrix.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    public static VideoHelper getInstance () {
        return INSTANCE;
    }

    private VideoHelper () {
        // This first player is replaced by recreatePlayer before any data source is set on it.
        mediaPlayer =  new MediaPlayer();
        views = new ArrayList<>();
    }

    /**
     * @param videoUrl 视频下载地址，同时作为下载缓存的 key
     */
    public void setUp(TextureView textureView, String videoUrl, String fileMd5, ImageView imageView) {
        // views ends up holding only this imageView. It is the cover that stays visible until the
        // first frame renders and is shown again by recreatePlayer. surfaceListener is attached
        // only later, in play.
        savedPosition = 0;
        surfaceReady = false;
        transformApplied = false;
        views.clear();
        this.textureView = textureView;
        views.add(imageView);
        this.videoUrl = videoUrl;
        this.fileMd5 = fileMd5;
        // Built anew on each setUp, and its callbacks read the helper's fields as they are when
        // each callback fires.
        this.surfaceListener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                LogUtil.d("VideoHelper", "onSurfaceTextureAvailable");
                // A surface coming back after an earlier one restarts through resume, which
                // returns early in states 1 and 2. The first appearance marks the surface ready
                // and tries to start.
                if (surfaceReady && state != 1) {
                    resume();
                } else {
                    surfaceReady = true;
                    tryStart();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                LogUtil.d("VideoHelper", "onSurfaceTextureSizeChanged");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                LogUtil.d("VideoHelper", "onSurfaceTextureDestroyed");
                // The position is read only from a prepared player; otherwise savedPosition keeps
                // its previous value.
                if (prepared) {
                    savedPosition = getPlaybackPosition();
                }
                releasePlayer();
                // Here surface is the SurfaceTexture parameter, which shadows the Surface field.
                // Releasing it here matches returning false, which tells TextureView that the app
                // handles the release.
                surface.release();
                setState(0);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        };
    }

    /**
     * Turns any exception from the player, such as a call on a released instance, into 0, so
     * callers need no guard of their own.
     */
    private int getPlaybackPosition() {
        int position = 0;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (Exception ignore) {
        }
        return position;
    }


    /**
     * State 1 is set first so that tryStart passes its state check, whether it runs here or later
     * from onSurfaceTextureAvailable. The cover is shown again and hides only on the first
     * rendered frame.
     */
    public void play() {
        setState(1);

        ViewUtils.setVisibilityIfChanged(textureView, View.VISIBLE);
        ViewUtils.setVisibilityForAll(views, View.VISIBLE);
        // 检查 SurfaceTexture 是否已经可用
        textureView.setSurfaceTextureListener(surfaceListener);
        // A surface that already exists will not trigger onSurfaceTextureAvailable, so playback is
        // started directly.
        if (textureView.isAvailable()) {
            // 如果已经可用，直接开始播放
            surfaceReady = true;
            tryStart();
        }
    }

    public void setListener(HomeSceneryPicAdapter listener) {
        this.listener = listener;
    }

    public HomeSceneryPicAdapter getListener() {
        return listener;
    }


    private void tryStart() {
        // Refuses to start without a URL (reset clears it) or outside state 1, so a pause that
        // lands before the surface appears also stops the download from being queued.
        if (StringUtil.isEmpty(videoUrl) || state != 1) return;
        downloadAndPlay();
    }
    private void downloadAndPlay() {
        String videoUrl = this.videoUrl;
        String videoMd5 = this.fileMd5;

        // 找到缓存
        if (FileDownloader.getInstance().isDone(this.videoUrl) && TextUtils.isEmpty(videoMd5)) {
            // A finished download is reused only when no MD5 is given. With an MD5 the request
            // always goes through enqueue with setFileMD5.
            setupMediaPlayer();
            return;
        }

        // The URL doubles as the download key, which lets getFilePath(videoUrl) in
        // setupMediaPlayer find the same file. VideoTypePolicy supplies the storage path and the
        // cache trimming.
        DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                .setUrl(videoUrl)
                .setKey(videoUrl)
                .setWifiOnly(wifiOnly)
                .setFileTypePolicy(new VideoTypePolicy())
                .setCallback(new DownloadCallback() {

                    @Override
                    public void onProgress(long current, long total) {
                        LogUtil.d("VideoHelper", "download: "+ current+ " total: "+total);

                    }

                    @Override
                    public void onSuccess(String filePath) {
                        LogUtil.d("VideoHelper", "filePath: "+ filePath);
                        // setupMediaPlayer reads the helper's current textureView and URL at this
                        // moment, not the values that were in place when the request was queued.
                        setupMediaPlayer();

                    }

                    @Override
                    public void onError(DownloadException exception) {
                        // A failed download is only logged; the cover stays visible and the state
                        // stays 1.
                        LogUtil.d("VideoHelper", "download error");
                    }

                });
        if (!TextUtils.isEmpty(videoMd5)) {
            builder.setFileMD5(videoMd5);
        }
        FileDownloader.getInstance().enqueue(builder.build());
    }

    private void setupMediaPlayer() {
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        String videoPath = FileDownloader.getInstance().getFilePath(videoUrl);
        // texture pins this call's view for the callbacks even if setUp later swaps textureView.
        // viewList is the same list object that setUp clears and refills.
        TextureView texture = textureView;
        List<View> viewList = views;

        // Without a surface texture nothing is prepared; the surface listener can call tryStart
        // again once a surface appears.
        if (surfaceTexture == null) return;
        // 准备 MediaPlayer：先重建播放器
        LogUtil.d("VideoHelper", "setupMediaPlayer start thread:"+ Thread.currentThread().getName());
        try {
            // Recreating first discards any earlier player, because setDataSource is only accepted
            // on an idle player.
            recreatePlayer();
            mediaPlayer.setDataSource(videoPath);
            // The previous Surface wrapper is released before a new one wraps the current texture.
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.d("VideoHelper", "onPrepared at " + System.currentTimeMillis());
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setLooping(true); // 循环播放

                    // 只在第一次应用变换
                    if (!transformApplied) {
                        applyVideoScale(mediaPlayer, texture);
                        transformApplied = true;
                    }

                    // prepared is set before start, so a pause that follows can read the position.
                    prepared = true;
                    mediaPlayer.start();
                    // Seeking after start resumes from where the pause or surface loss left off; 0
                    // starts from the beginning.
                    if (savedPosition > 0) {
                        mediaPlayer.seekTo(savedPosition);
                    }
                    mediaPlayer.setVolume(0, 0);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.e("VideoHelper", "video play failed source: "+ videoPath);
                    LogUtil.e("VideoHelper", "video play failed what: "+ what +" extra: "+ extra);
                    // Recovery shows the cover again and drops to state 0; the video is not
                    // retried here.
                    recreatePlayer();
                    return false; // 返回 false 让系统继续处理错误
                }
            });

            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Only the first rendered frame moves to state 2 and hides the cover, so no
                    // blank texture shows between prepare and the first frame.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        setState(2);
                        ViewUtils.setVisibilityIfChanged(texture, View.VISIBLE);
                        ViewUtils.setVisibilityForAll(viewList, View.GONE);
                    }
                    return false; // 返回 false 让系统继续处理
                }
            });


            // prepareAsync returns at once; everything after preparation happens in onPrepared.
            mediaPlayer.prepareAsync(); // 异步加载视频
        }catch (Exception e) {
            LogUtil.e("VideoHelper", "setupMediaPlayer error", e);
            // Any setup failure shows the cover again and leaves a fresh idle player in state 0.
            recreatePlayer();
        }
    }
    /**
     * TextureView stretches the video to the view's size, so this matrix undoes the stretch on one
     * axis: the video keeps its aspect ratio, fills the view and is cropped around the center.
     */
    private void applyVideoScale(MediaPlayer mp, TextureView textureView) {
        float viewWidth = textureView.getWidth();
        float viewHeight = textureView.getHeight();
        if (scaleType == ImageView.ScaleType.FIT_START) {
            ViewGroup.LayoutParams lp = textureView.getLayoutParams();
            // Height becomes width times the video's aspect; a 1080-wide view with a 1920x1080
            // video gives 1080*1080/1920 = 607.5, truncated to 607.
            lp.height = (int) (viewWidth * mp.getVideoHeight() / mp.getVideoWidth());
            textureView.setLayoutParams(lp);
            return;
        }

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float pivotPointX = viewWidth / 2f;
        float pivotPointY = viewHeight / 2f;

        // For a 1000x500 view and a 1920x1080 video this branch gives 1.92 and 2.16. A smaller
        // 800x450 video takes the next branch and gives 1.111 and 1.25; after normalizing, both
        // reach the same pair.
        if (mp.getVideoWidth() > viewWidth && mp.getVideoHeight() > viewHeight) {
            scaleX = mp.getVideoWidth() / viewWidth;
            scaleY = mp.getVideoHeight() / viewHeight;
        } else if (mp.getVideoWidth() < viewWidth && mp.getVideoHeight() < viewHeight) {
            scaleX = viewHeight / mp.getVideoHeight();
            scaleY = viewWidth / mp.getVideoWidth();
        } else if (viewWidth > mp.getVideoWidth()) {
            scaleY = (viewWidth / mp.getVideoWidth()) / (viewHeight / mp.getVideoHeight());
        } else if (viewHeight > mp.getVideoHeight()) {
            scaleX = (viewHeight / mp.getVideoHeight()) / (viewWidth / mp.getVideoWidth());
        }

        // Leaves the texture untransformed when either scale is not positive.
        if (scaleX <= 0 || scaleY <= 0) {
            return;
        }
        // 归一化，使较小的缩放比例为 1，以中心为轴裁剪
        float ratio;
        // Dividing both by the smaller scale makes it 1: 1.92 and 2.16 become 1 and 1.125, which
        // enlarges the height so the 1.78 video fills the 2.0 view and is cropped at the top and
        // bottom.
        if (scaleX < scaleY) {
            ratio = 1 / scaleX;
        } else {
            ratio = 1 / scaleY;
        }
        scaleX *= ratio;
        scaleY *= ratio;
        // 应用变换
        Matrix matrix = new Matrix();
        // Scaling about the view's center makes the crop symmetric on both sides.
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        textureView.setTransform(matrix);
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // This also releases a player that is still preparing, so its onPrepared never runs.
        // Afterwards the field still refers to the released instance until recreatePlayer runs,
        // and setupMediaPlayer always recreates the player before use.
        if (mediaPlayer != null) {
            LogUtil.d("VideoHelper", "pause video");
            try {
                // stop is called only on a prepared, playing player; release is accepted in any
                // state.
                if (prepared && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                // prepared is cleared here only when release succeeds; on an exception
                // recreatePlayer clears it instead.
                prepared = false;
            } catch (Exception e) {
                LogUtil.e("VideoHelper", e);
                recreatePlayer();
            }
        }
    }

    public void pause() {
        // Repeated pauses, or a pause before play, do nothing.
        if (isPausedOrIdle()) return;

        setState(3);
       // 如果下载没有完成，取消下载
       if (StringUtil.isNotEmpty(videoUrl)) {
           // Cancels the download call keyed by the URL, the same key that was used when
           // enqueuing.
           FileDownloader.getInstance().cancelCall(videoUrl);
       }

       try {
           LogUtil.d("VideoHelper", "pause video at " + System.currentTimeMillis());
           // The position is read before release, because a released player can no longer report
           // it.
           savedPosition = getPlaybackPosition();
           releasePlayer();

           // Ends in state 0, so a later resume or surface return can restart through play.
           setState(0);
       }catch (Exception e) {
           LogUtil.e("VideoHelper", e);
           recreatePlayer();
       }
    }

    public void resume() {
        // Ignored in states 1 and 2. Otherwise play sets state 1 again, shows the cover and
        // reattaches the listener.
        if (isPlayingOrPreparing()) return;
        setState(1);
        try {
            LogUtil.d("VideoHelper", "resume video at " + System.currentTimeMillis());
            play();
        }catch (Exception e) {
            LogUtil.e("VideoHelper", e);
            recreatePlayer();
        }
    }

    /**
     * Clearing videoUrl makes tryStart refuse to start until setUp supplies a new URL.
     */
    public void reset() {
        setState(3);
        videoUrl  = "";
        try {
            if (mediaPlayer != null) {
                // The reset player is replaced right after by recreatePlayer, which also shows the
                // cover again.
                mediaPlayer.reset();
                setState(0);
            }
            recreatePlayer();
        } catch (Exception e) {
            LogUtil.e("VideoHelper", e);
            recreatePlayer();
        }
    }
    /**
     * Shared recovery path: it shows the cover, drops to state 0, clears prepared, releases the
     * old player while ignoring errors such as an earlier release, and installs a fresh muted
     * player.
     */
    private void recreatePlayer() {
        ViewUtils.setVisibilityForAll(views, View.VISIBLE);
        setState(0);
        prepared = false;
        try {
            mediaPlayer.release();
        } catch (Exception ignore) {
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setVolume(0, 0);
    }
    private void setState(int state) {
        this.state = state;
    }

    private boolean isPlayingOrPreparing() {
        return state == 2 || state == 1;
    }
    private boolean isPausedOrIdle() {
        return state == 3 || state == 0;
    }


}
