// Stand-in for org.videolan.libvlc.util.DisplayManager (served, but its native code cannot load here).
package org.videolan.libvlc.util;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import org.videolan.libvlc.RendererItem;

public class DisplayManager {
    public DisplayManager(Activity activity, LiveData<RendererItem> cloneRenderer, boolean textureView,
            boolean cloneMode, boolean benchmark) {
    }
}
