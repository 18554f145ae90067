// Stand-in for org.videolan.libvlc.MediaPlayer (served, but its native code cannot load on this
// host): keeps the player state and posts the events of a real player on the main looper
// (play: Opening, Buffering 100%, Playing; pause: Paused; stop: Stopped).
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Fakes playback without decoding: state changes post their events to the main looper, and a
 * queued event is dropped if pause or stop bumped the generation first, so isPlaying turns true
 * only when a surviving Playing event runs.
 */
public class MediaPlayer {
    public enum ScaleType { SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL }

    public static final int SURFACE_SCALES_COUNT = ScaleType.values().length;

    public static class Event {
        public static final int Opening = 0x102, Buffering = 0x103, Playing = 0x104, Paused = 0x105,
                Stopped = 0x106, EncounteredError = 0x10a;
        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IVLCVout mVout = new IVLCVout() {
        public void setWindowSize(int width, int height) {
        }

        public void detachViews() {
        }
    };
    private EventListener mListener;
    private Media mMedia;
    private int mState = Event.Stopped;
    private int mGeneration;
    private ScaleType mScaleType = ScaleType.SURFACE_BEST_FIT;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    /**
     * Empty here, so nothing is drawn into the layout, whereas libVLC attaches its video output to
     * it.
     */
    public void attachViews(VLCVideoLayout layout, DisplayManager dm, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public void setMedia(Media media) {
        stop();
        mMedia = media;
    }

    public Media getMedia() {
        return mMedia;
    }

    public void play() {
        if (mMedia == null || mState == Event.Playing || mState == Event.Opening) {
            return;
        }
        if (mState == Event.Stopped) {
            post(Event.Opening, 0f);
            post(Event.Buffering, 100f);
        }
        mState = Event.Opening;
        post(Event.Playing, 0f);
    }

    public void pause() {
        setState(Event.Paused);
    }

    public void stop() {
        setState(Event.Stopped);
    }

    public void release() {
        stop();
        mListener = null;
    }

    public boolean isPlaying() {
        return mState == Event.Playing;
    }

    public ScaleType getVideoScale() {
        return mScaleType;
    }

    public void setVideoScale(ScaleType type) {
        mScaleType = type;
    }

    public void setScale(float scale) {
    }

    public void setAspectRatio(String aspect) {
    }

    private void setState(int state) {
        if (mState != state && mState != Event.Stopped) {
            mGeneration++;
            mState = state;
            post(state, 0f);
        }
    }

    private void post(int type, float buffering) {
        int generation = mGeneration;
        mHandler.post(() -> {
            if (generation == mGeneration) {
                if (type == Event.Playing) {
                    mState = Event.Playing;
                }
                if (mListener != null) {
                    mListener.onEvent(new Event(type, buffering));
                }
            }
        });
    }
}
