// Stand-in for org.videolan.libvlc.LibVLC (served, but its native code cannot load on this host).
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    public void setUserAgent(String name, String http) {
    }

    /**
     * Empty here; libVLC releases its native instance.
     */
    public void release() {
    }
}
