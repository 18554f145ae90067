// Stand-in for org.videolan.libvlc.Media (LibVLC-Android 3.x; served, but its native renderer only
// loads on Android devices): a media location (uri) and its options.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Media {
    private final LibVLC mLibVLC;
    private final Uri mUri;
    private final List<String> mOptions = new ArrayList<>();
    private boolean mReleased;

    public Media(LibVLC libVLC, Uri uri) {
        mLibVLC = libVLC;
        mUri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.parse(path));
    }

    public Uri getUri() {
        return mUri;
    }

    public LibVLC getLibVLC() {
        return mLibVLC;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    public List<String> getOptions() {
        return Collections.unmodifiableList(mOptions);
    }

    public void release() {
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
