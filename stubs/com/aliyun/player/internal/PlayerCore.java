// Stand-in for AliyunPlayer's player core over a media device (the ApasaraExternalPlayer the SDK builds on MediaPlayer).
package com.aliyun.player.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;

import com.aliyun.player.ApasaraExternalPlayer;
import com.aliyun.player.ApasaraExternalPlayer.PlayerStatus;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.videoview.AliDisplayView;
import com.aliyun.player.videoview.display.DisplayView;
import com.aliyun.player.videoview.display.SurfaceDisplayView;
import com.aliyun.player.videoview.display.SurfaceListener;
import com.aliyun.player.videoview.display.TextureDisplayView;
import com.aliyun.player.videoview.display.TextureListener;

import java.io.File;

/**
 * A renderer over a device: the device opens the source (a missing local file fails with an IO
 * error), the renderer advances the position on PlayerHandler's ticks while playing, draws a frame
 * of the video size into the display view, and ends the stream at the duration. The device's
 * events reach the in-tree MediaPlayer listeners, which feed this core's listeners.
 */
public class PlayerCore implements SurfaceListener {
    static final long TICK_MS = 100;

    public ApasaraExternalPlayer.OnCompletionListener completionListener;
    public ApasaraExternalPlayer.OnErrorListener errorListener;
    public ApasaraExternalPlayer.OnLoadStatusListener loadStatusListener;
    public ApasaraExternalPlayer.OnFirstFrameRenderListener firstFrameRenderListener;
    public IPlayer.OnPreparedListener preparedListener;
    public ApasaraExternalPlayer.OnAutoPlayStartListener autoPlayStartListener;
    public ApasaraExternalPlayer.OnStreamInfoGetListener streamInfoListener;
    public ApasaraExternalPlayer.OnSeekStatusListener seekStatusListener;
    public ApasaraExternalPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    public ApasaraExternalPlayer.OnBufferPositionUpdateListener bufferPositionListener;
    public ApasaraExternalPlayer.OnPositionUpdateListener positionListener;
    public ApasaraExternalPlayer.OnStatusChangedListener statusChangedListener;

    public PlayerStatus playerStatus = PlayerStatus.PLAYER_IDLE;
    public long bufferPosition;
    public final Device mediaPlayer = new Device();
    public MediaPlayer.TrackInfo[] trackInfos;
    public boolean autoPlay;
    public long pendingSeekPosition = -1;
    public IPlayer.SeekMode pendingSeekMode;

    public final DisplayView displayView;

    final PlayerHandler handler = new PlayerHandler(this, Looper.getMainLooper());
    private final PreparedListener onPrepared = new PreparedListener(this);
    private final CompletionListener onCompletion = new CompletionListener(this);
    private final ErrorListener onError = new ErrorListener(this);
    private final InfoListener onInfo = new InfoListener(this);
    private final SeekCompleteListener onSeekComplete = new SeekCompleteListener(this);
    private final VideoSizeChangedListener onVideoSizeChanged = new VideoSizeChangedListener(this);
    private final BufferingUpdateListener onBufferingUpdate = new BufferingUpdateListener(this);

    private long position;
    private long playStartPosition;
    private long playStartTime;
    private int videoWidth;
    private int videoHeight;
    private boolean firstFrameRendered;

    /** The source as the device sees it: where it is, how long it runs and its tracks. */
    public static final class Device {
        String url;
        long duration;

        /** The device reads no track metadata from its sources. */
        public MediaPlayer.TrackInfo[] getTrackInfo() {
            return new MediaPlayer.TrackInfo[0];
        }
    }

    /** A TextureView the renderer draws into; its bitmap is the last frame drawn. */
    public static final class RenderTextureView extends TextureView {
        Bitmap frame;
        private SurfaceTexture texture;

        public RenderTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (texture == null && getSurfaceTextureListener() != null) {
                texture = new SurfaceTexture(false);
                getSurfaceTextureListener().onSurfaceTextureAvailable(texture, getWidth(), getHeight());
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            if (texture != null && getSurfaceTextureListener() != null
                    && getSurfaceTextureListener().onSurfaceTextureDestroyed(texture)) {
                texture.release();
            }
            texture = null;
            super.onDetachedFromWindow();
        }

        /**
         * This stub returns a copy of the last frame that render stored, or null before the first
         * one, instead of reading the surface contents as TextureView does.
         */
        @Override
        public Bitmap getBitmap() {
            return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    public PlayerCore(Context context, ViewGroup container, boolean textureView) {
        if (textureView) {
            TextureDisplayView display = new TextureDisplayView(container);
            display.textureView = new RenderTextureView(context);
            display.textureView.setSurfaceTextureListener(new TextureListener(display, 0));
            display.view = display.textureView;
            displayView = display;
        } else {
            SurfaceDisplayView display = new SurfaceDisplayView(container);
            display.surfaceView = new SurfaceView(context);
            display.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    onSurfaceCreated(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    onSurfaceSizeChanged();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    onSurfaceDestroy();
                }
            });
            display.view = display.surfaceView;
            displayView = display;
        }
        displayView.listener = this;
        displayView.attach();
    }

    /**
     * Here the duration comes from the caller, whereas the SDK's player learns it from the media
     * once it is prepared.
     */
    public void setDataSource(String url, long duration) {
        mediaPlayer.url = url;
        mediaPlayer.duration = duration;
        setPlayerStatus(PlayerStatus.PLAYER_INITIALZED, true);
    }

    /** Opens the source on the device; the outcome arrives on a later turn of the main looper. */
    public void prepare() {
        if (mediaPlayer.url == null) {
            throw new IllegalStateException("prepare() called without a data source");
        }
        setPlayerStatus(PlayerStatus.PLAYER_PREPARING, true);
        // This stub reads no media: a URI with any scheme passes unless it is a file URI naming a
        // missing file, and buffering jumps straight to 100 percent, while the SDK opens and
        // probes the stream.
        handler.post(() -> {
            Uri uri = Uri.parse(mediaPlayer.url);
            if (uri.getScheme() == null || ("file".equals(uri.getScheme()) && !new File(uri.getPath()).isFile())) {
                onError.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                return;
            }
            position = 0;
            firstFrameRendered = false;
            onBufferingUpdate.onBufferingUpdate(null, 100);
            onPrepared.onPrepared(null);
        });
    }

    public void start() {
        if (playerStatus == PlayerStatus.PLAYER_COMPLETION) {
            position = 0;
        } else if (playerStatus.getValue() < PlayerStatus.PLAYER_PREPARED.getValue()
                || playerStatus.getValue() > PlayerStatus.PLAYER_STOPPED.getValue()) {
            return;
        }
        playStartPosition = position;
        playStartTime = SystemClock.uptimeMillis();
        setPlayerStatus(PlayerStatus.PLAYER_PLAYING, true);
        handler.removeMessages(1000);
        handler.sendEmptyMessage(1000);
    }

    public void pause() {
        if (playerStatus == PlayerStatus.PLAYER_PLAYING) {
            position = currentPosition();
            handler.removeMessages(1000);
            setPlayerStatus(PlayerStatus.PLAYER_PAUSED, true);
        }
    }

    public void stop() {
        handler.removeMessages(1000);
        setPlayerStatus(PlayerStatus.PLAYER_STOPPED, true);
    }

    /** Before the source is prepared the seek is kept and applied once it is. */
    public void seekTo(long to, IPlayer.SeekMode mode) {
        if (playerStatus.getValue() < PlayerStatus.PLAYER_PREPARED.getValue()) {
            pendingSeekPosition = to;
            pendingSeekMode = mode;
            return;
        }
        long target = Math.max(0, Math.min(to, mediaPlayer.duration));
        // The seek ends on the next looper turn with no data read, unlike the SDK, which buffers
        // at the new position before reporting completion.
        handler.post(() -> {
            onInfo.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            position = target;
            playStartPosition = target;
            playStartTime = SystemClock.uptimeMillis();
            onInfo.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            onSeekComplete.onSeekComplete(null);
        });
    }

    /** The device reports a new picture size; frames are drawn at that size from then on. */
    public void changeVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        onVideoSizeChanged.onVideoSizeChanged(null, width, height);
    }

    public long getDuration() {
        return mediaPlayer.duration;
    }

    public long getBufferPosition() {
        return bufferPosition;
    }

    public long getPlayingPosition() {
        return playerStatus == PlayerStatus.PLAYER_PLAYING ? currentPosition() : position;
    }

    public void setPlayerStatus(PlayerStatus status, boolean notify) {
        playerStatus = status;
        if (notify && statusChangedListener != null) {
            statusChangedListener.onStatusChanged(status.getValue());
        }
    }

    /** One tick: draw the frame at the current position, end the stream at the duration, or tick again. */
    void updateProgress() {
        if (playerStatus != PlayerStatus.PLAYER_PLAYING) {
            return;
        }
        position = currentPosition();
        render();
        if (position >= mediaPlayer.duration) {
            onCompletion.onCompletion(null);
            return;
        }
        handler.sendEmptyMessageDelayed(1000, TICK_MS);
    }

    private long currentPosition() {
        // The position follows elapsed uptime, not decoded frames, capped at the duration the
        // caller gave.
        return Math.min(mediaPlayer.duration, playStartPosition + SystemClock.uptimeMillis() - playStartTime);
    }

    /** Draws a frame of the video size: black, with the top-left quarter white. */
    private void render() {
        if (!displayView.ready || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        if (displayView instanceof TextureDisplayView
                && ((TextureDisplayView) displayView).textureView instanceof RenderTextureView) {
            Bitmap frame = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, videoWidth / 2f, videoHeight / 2f, paint);
            ((RenderTextureView) ((TextureDisplayView) displayView).textureView).frame = frame;
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            onInfo.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    static TrackInfo buildTrackInfo(MediaPlayer.TrackInfo info, int index) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.index = index;
        trackInfo.type = info.getTrackType();
        trackInfo.language = info.getLanguage();
        return trackInfo;
    }

    @Override
    public void onSurfaceCreated(Surface surface) {
        displayView.ready = surface != null;
    }

    @Override
    public void onSurfaceDestroy() {
        displayView.ready = false;
    }

    @Override
    public void onSurfaceSizeChanged() {
        displayView.rotate(displayView.rotateMode);
    }

    @Override
    public void onViewCreated(AliDisplayView.DisplayViewType displayViewType) {
    }
}
