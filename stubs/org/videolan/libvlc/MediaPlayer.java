// Stand-in for org.videolan.libvlc.MediaPlayer (LibVLC-Android 3.x; served, but its native renderer
// only loads on Android devices): no decoding happens; the player keeps its state (media, playing,
// paused, stopped, scale, aspect ratio, attached views) and delivers the events a real player sends
// to its listener on the main thread (setMedia: MediaChanged; play: Opening, Buffering 100%,
// Playing; pause: Paused; stop: Stopped).
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN,
        SURFACE_FILL,
        SURFACE_16_9,
        SURFACE_4_3,
        SURFACE_ORIGINAL
    }

    public static final int SURFACE_SCALES_COUNT = ScaleType.values().length;

    /** Player states, as {@link #getPlayerState()} returns them (libvlc_state_t). */
    public static class State {
        public static final int NothingSpecial = 0;
        public static final int Opening = 1;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int Ended = 6;
        public static final int Error = 7;
    }

    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int Vout = 0x112;

        public final int type;
        private final float argf1;

        protected Event(int type) {
            this(type, 0f);
        }

        protected Event(int type, float argf1) {
            this.type = type;
            this.argf1 = argf1;
        }

        /** The buffer fill in percent, for a {@link #Buffering} event. */
        public float getBuffering() {
            return argf1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC mLibVLC;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VideoOutput mVout = new VideoOutput();
    private EventListener mEventListener;
    private Media mMedia;
    private int mState = State.NothingSpecial;
    /** Bumped whenever events still queued for delivery become stale (stop, new media...). */
    private int mGeneration;
    private ScaleType mVideoScale = ScaleType.SURFACE_BEST_FIT;
    private float mScale = 0f;
    private String mAspectRatio;
    private VLCVideoLayout mVideoLayout;
    private DisplayManager mDisplayManager;
    private boolean mReleased;

    public MediaPlayer(LibVLC libVLC) {
        mLibVLC = libVLC;
    }

    public MediaPlayer(Media media) {
        this(media.getLibVLC());
        setMedia(media);
    }

    public synchronized void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    /** Sets the media to play; playback of the previous media stops. */
    public synchronized void setMedia(Media media) {
        if (mReleased) {
            return;
        }
        mGeneration++;
        mMedia = media;
        mState = State.NothingSpecial;
        post(new Event(Event.MediaChanged));
    }

    public synchronized Media getMedia() {
        return mMedia;
    }

    /** Starts (or resumes) playback of the current media. */
    public synchronized void play() {
        if (mReleased || mMedia == null) {
            return;
        }
        if (mState == State.Playing || mState == State.Opening) {
            return;
        }
        if (mState == State.Paused) {
            mState = State.Playing;
            post(new Event(Event.Playing));
            return;
        }
        mState = State.Opening;
        post(new Event(Event.Opening));
        post(new Event(Event.Buffering, 100f));
        post(new Event(Event.Playing));
    }

    public synchronized void play(Media media) {
        setMedia(media);
        play();
    }

    public synchronized void pause() {
        if (mReleased || (mState != State.Playing && mState != State.Opening)) {
            return;
        }
        mGeneration++;
        mState = State.Paused;
        post(new Event(Event.Paused));
    }

    public synchronized void stop() {
        if (mReleased || mState == State.NothingSpecial || mState == State.Stopped) {
            return;
        }
        mGeneration++;
        mState = State.Stopped;
        post(new Event(Event.Stopped));
    }

    public synchronized boolean isPlaying() {
        return mState == State.Playing;
    }

    public synchronized int getPlayerState() {
        return mState;
    }

    public synchronized void release() {
        if (mReleased) {
            return;
        }
        mGeneration++;
        mReleased = true;
        mState = State.NothingSpecial;
        mEventListener = null;
        mMedia = null;
    }

    public synchronized boolean isReleased() {
        return mReleased;
    }

    /** Draws the video into {@code surfaceFrame}. */
    public synchronized void attachViews(VLCVideoLayout surfaceFrame, DisplayManager dm,
            boolean subtitles, boolean textureView) {
        mVideoLayout = surfaceFrame;
        mDisplayManager = dm;
        mVout.attachViews();
    }

    public synchronized void detachViews() {
        mVout.detachViews();
        mVideoLayout = null;
        mDisplayManager = null;
    }

    public synchronized VLCVideoLayout getVideoLayout() {
        return mVideoLayout;
    }

    public synchronized void setVideoScale(ScaleType type) {
        mVideoScale = type;
    }

    public synchronized ScaleType getVideoScale() {
        return mVideoScale;
    }

    /** Sets the video scaling factor (0 = fit the window). */
    public synchronized void setScale(float scale) {
        mScale = scale;
    }

    public synchronized float getScale() {
        return mScale;
    }

    /** Sets the aspect ratio ("16:9"...), null for the video's own. */
    public synchronized void setAspectRatio(String aspect) {
        mAspectRatio = aspect;
    }

    public synchronized String getAspectRatio() {
        return mAspectRatio;
    }

    private void post(final Event event) {
        final int generation = mGeneration;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, generation);
            }
        });
    }

    private void deliver(Event event, int generation) {
        EventListener listener;
        synchronized (this) {
            if (generation != mGeneration || mReleased) {
                return;
            }
            if (event.type == Event.Playing) {
                mState = State.Playing;
            }
            listener = mEventListener;
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /** The player's video output. */
    private final class VideoOutput implements IVLCVout {
        private boolean mAttached;
        private int mWidth;
        private int mHeight;

        @Override
        public synchronized void setWindowSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        @Override
        public synchronized void attachViews() {
            mAttached = true;
        }

        @Override
        public synchronized void detachViews() {
            mAttached = false;
        }

        @Override
        public synchronized boolean areViewsAttached() {
            return mAttached;
        }
    }
}
