// Stand-in for org.videolan.libvlc.util.DisplayManager (LibVLC-Android 3.x; served, but its native
// renderer only loads on Android devices): chooses where the video is shown (this screen, or a
// renderer / secondary display in clone mode).
package org.videolan.libvlc.util;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import org.videolan.libvlc.RendererItem;

public class DisplayManager {
    private final Activity mActivity;
    private final LiveData<RendererItem> mSelectedRenderer;
    private final boolean mTextureView;
    private final boolean mCloneMode;
    private final boolean mBenchmark;

    public DisplayManager(Activity activity, LiveData<RendererItem> cloneRenderer,
            boolean textureView, boolean cloneMode, boolean benchmark) {
        mActivity = activity;
        mSelectedRenderer = cloneRenderer;
        mTextureView = textureView;
        mCloneMode = cloneMode;
        mBenchmark = benchmark;
    }

    public boolean isPrimary() {
        return mSelectedRenderer == null || mSelectedRenderer.getValue() == null;
    }

    public void release() {
    }
}
