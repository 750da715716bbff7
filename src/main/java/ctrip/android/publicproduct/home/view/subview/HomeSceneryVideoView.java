/*
 * Plays a downloaded video muted and looping on a TextureView, and keeps a placeholder view
 * visible until the first frame renders or after any failure. setVideoData must be called before
 * onShow, because showPlaceholder and hidePlaceholder use the placeholder it stores. onShow resets
 * the shared player from MediaPlayerHolder and takes it. It then plays from the cached file or
 * downloads it through FileDownloader, whose success callback joins the same path. startPlayback
 * waits for the surface texture, and prepareAsync leads to onPrepared, which starts the player.
 * onPause and onResume act only on a prepared player, and onResume retries a failed download.
 */
package ctrip.android.publicproduct.home.view.subview;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.publicproduct.home.view.utils.MediaPlayerHolder;
import ctrip.android.publicproduct.home.view.utils.VideoTypePolicy;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;

/**
 * @Description 基于TextureView的播放组件，封装了下载逻辑
 */
public class HomeSceneryVideoView extends FrameLayout {


  private String videoUrl;
  private View placeholderView;
  private TextureView textureView;
  private SurfaceTexture surfaceTexture;
  private Surface videoSurface;
  private MediaPlayer mediaPlayer;
  /**
   * Set once onPrepared has run after the latest onShow; onShow clears it, and onPause and
   * onResume touch the player only while it is true.
   */
  private boolean preparedView = false;
  /**
   * Set by onShow; while it is false, startPlayback and the listeners show the placeholder instead
   * of playing.
   */
  private boolean attached;
  private boolean isWifiOnly = false;
  /**
   * Download state for the current video: null while a download is pending or none has run, false
   * after success, true after failure, which makes onResume retry.
   */
  private Boolean downloadFailed = null;

  private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
      // The first texture is kept and playback starts. Later textures are replaced by the kept one
      // on the TextureView, so the player keeps drawing to the same texture.
      if (surfaceTexture == null) {
        surfaceTexture = texture;
        startPlayback();
      } else {
        textureView.setSurfaceTexture(surfaceTexture);
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      // Returns false once a texture has been kept, which tells TextureView not to release it, so
      // it can be reattached later.
      return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
  };

  private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(final MediaPlayer mp) {
      // Volume is set to zero before any start, so playback is muted.
      mp.setVolume(0,0);
      // If the view was not shown or has no player, the prepared player is left stopped and the
      // placeholder stays up.
      if (!attached || mediaPlayer == null) {
        showPlaceholder();
      } else {
        mp.start();
      }
      preparedView = true;
    }
  };

  private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      adjustVideoScale(mp, textureView);
    }
  };

  private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      showPlaceholder();
      // Returning true marks the error as handled, so MediaPlayer does not go on to call its
      // completion listener.
      return true;
    }
  };

  private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, int extra) {
      if (!attached || mediaPlayer == null) {
        showPlaceholder();
      } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
        hidePlaceholder();
      }
      return true;
    }
  };

  public HomeSceneryVideoView(@NonNull Context context) {
    super(context);
    initTextureView();
  }

  public HomeSceneryVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initTextureView();
  }

  public HomeSceneryVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTextureView();
  }

  private void initTextureView() {
    if (null == textureView) {
      textureView = new TextureView(getContext());
      LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
          Gravity.CENTER);
      // Inserted at index 0, so children added to this layout later draw above the video.
      addView(textureView, 0, layoutParams);
    }
  }

  public void setVideoData(String videoUrl, View placeholder) {
    // Only stores the values; nothing plays until onShow.
    this.videoUrl = videoUrl;
    this.placeholderView = placeholder;
  }

  private void startPlayback() {
    if (!attached || mediaPlayer == null) {
      showPlaceholder();
      return;
    }
    // Without a surface texture nothing happens here; playWhenSurfaceReady installs the listener
    // that calls back once one exists.
    SurfaceTexture st = textureView.getSurfaceTexture();
    if (st != null) {
      // The file path is looked up by URL, the same key downloadVideo uses.
      String path = FileDownloader.getInstance().getFilePath(videoUrl);
      mediaPlayer.setOnPreparedListener(preparedListener);
      mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
      mediaPlayer.setOnErrorListener(errorListener);
      mediaPlayer.setOnInfoListener(infoListener);
      try {
        mediaPlayer.setLooping(true);
        mediaPlayer.setDataSource(path);
        Surface surface = new Surface(st);
        mediaPlayer.setSurface(surface);
        // A previous Surface is released only after the player has been switched to the new one.
        if (videoSurface != null && videoSurface != surface) {
          videoSurface.release();
        }
        videoSurface = surface;
        // Preparation runs asynchronously, and playback starts in preparedListener.
        mediaPlayer.prepareAsync();
      } catch (Exception e) {
        e.printStackTrace();
        // Any exception while configuring the player leaves the placeholder showing.
        showPlaceholder();
      }
    }
  }

  private void showPlaceholder() {
    placeholderView.setVisibility(View.VISIBLE);
  }

  private void hidePlaceholder(){
    placeholderView.setVisibility(View.GONE);
  }

  public void onShow() {
    attached = true;
    preparedView = false;
    showPlaceholder();
    // The shared player is reset before use, returning it to the idle state that setDataSource
    // requires.
    MediaPlayerHolder.getInstance().resetPlayer();
    mediaPlayer = MediaPlayerHolder.getInstance().getMediaPlayer();
    if (FileDownloader.getInstance().isDone(videoUrl)) {
      playWhenSurfaceReady();
    } else {
      downloadVideo();
    }

  }

  public void onPause() {
    if (preparedView) {
      MediaPlayerHolder.getInstance().pausePlayer();
    }
  }

  public void onResume() {
    if (preparedView) {
      try {
        // Restarting a prepared player resumes it; if start throws, the placeholder is shown
        // again.
        mediaPlayer.start();
        hidePlaceholder();
      } catch (Exception e) {
        showPlaceholder();
      }
    } else if (null != downloadFailed && downloadFailed){
      // 下载失败，重新下载
      downloadVideo();
    }
    // 其余情况就是在下载或者播放，不用操作
  }

  private void playWhenSurfaceReady() {
    if (textureView.getSurfaceTexture() != null) {
      startPlayback();
    } else {
      textureView.setSurfaceTextureListener(surfaceTextureListener);
    }
  }

  private void downloadVideo() {
    // Marks the download as pending, so onResume neither restarts playback nor retries while it
    // runs.
    downloadFailed = null;
    // The URL is also the download key, so isDone in onShow and getFilePath in startPlayback find
    // this same entry.
    DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
        .setUrl(videoUrl)
        .setKey(videoUrl)
        // 视频走非Wifi播放策略
        .setWifiOnly(isWifiOnly)
        .setFileTypePolicy(new VideoTypePolicy())
        .setCallback(new DownloadCallback(){
          @Override
          public void onProgress(long total, long sum) {

          }

          @Override
          public void onSuccess(String filePath) {
            downloadFailed = false;
            // Success enters the same surface-ready path used when the file was already cached.
            playWhenSurfaceReady();
          }

          @Override
          public void onError(DownloadException e) {
            downloadFailed = true;
          }
        });
    FileDownloader.getInstance().enqueue(builder.build());
  }

  /**
   * 保持视频宽高比缩放画面，铺满视图并居中裁剪
   */
  private void adjustVideoScale(MediaPlayer mediaPlayer, TextureView textureView) {
    // Example: a 1080x1920 video in a 1000x500 view takes the first branch, giving sx 1.08 and sy
    // 3.84. Dividing both by the smaller, sx, gives sx 1 and sy about 3.56, so the frame fills the
    // width and is cropped top and bottom around the centre.
    float mVideoWidth = mediaPlayer.getVideoWidth();
    float mVideoHeight = mediaPlayer.getVideoHeight();
    float viewWidth = textureView.getWidth();
    float viewHeight = textureView.getHeight();

    float sx;
    float sy;
    if (mVideoWidth > viewWidth && mVideoHeight > viewHeight) {
      sx = mVideoWidth / viewWidth;
      sy = mVideoHeight / viewHeight;
    } else if (mVideoWidth < viewWidth && mVideoHeight < viewHeight) {
      // The ratios are taken crosswise here. For example, a 100x200 video in a 400x400 view gives
      // sy 4 and sx 2, which normalise to sx 1 and sy 2, again filling the width.
      sy = viewWidth / mVideoWidth;
      sx = viewHeight / mVideoHeight;
    } else if (viewWidth > mVideoWidth) {
      sx = 1f;
      sy = (viewWidth / mVideoWidth) / (viewHeight / mVideoHeight);
    } else if (viewHeight > mVideoHeight) {
      sy = 1f;
      sx = (viewHeight / mVideoHeight) / (viewWidth / mVideoWidth);
    } else {
      sx = 1f;
      sy = 1f;
    }
    float pivotX = viewWidth / 2f;
    float pivotY = viewHeight / 2f;
    // Non-positive factors leave the current transform unchanged.
    if (sx <= 0 || sy <= 0) {
      return;
    }

    // Dividing by the smaller factor makes that axis 1, and the other axis stretches past the
    // view.
    float maxScale = sx < sy ? 1f / sx : 1f / sy;
    sx *= maxScale;
    sy *= maxScale;

    Matrix matrix = new Matrix();
    matrix.setScale(sx, sy, pivotX, pivotY);

    textureView.setTransform(matrix);
  }

  public static final int STATE_PLAYING = 3;
  public static final int STATE_PAUSED = 4;
}
