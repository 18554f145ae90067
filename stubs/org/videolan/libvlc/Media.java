// Stand-in for org.videolan.libvlc.Media (served, but its native code cannot load on this host).
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    private final Uri mUri;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public void release() {
    }
}
