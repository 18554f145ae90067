// Stand-in for org.videolan.libvlc.IVLCVout (served, but its native code cannot load on this host).
package org.videolan.libvlc;

public interface IVLCVout {
    void setWindowSize(int width, int height);

    void detachViews();
}
