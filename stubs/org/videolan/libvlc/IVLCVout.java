// Stand-in for org.videolan.libvlc.IVLCVout (LibVLC-Android 3.x; served, but its native renderer
// only loads on Android devices): the video output of a MediaPlayer (views attached, window size).
package org.videolan.libvlc;

public interface IVLCVout {

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();
}
