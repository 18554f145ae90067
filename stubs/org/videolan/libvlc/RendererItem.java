// Stand-in for org.videolan.libvlc.RendererItem (LibVLC-Android 3.x; served, but its native renderer
// only loads on Android devices): a rendering target (e.g. a cast device), named in DisplayManager's
// constructor.
package org.videolan.libvlc;

public class RendererItem {
    public final String name;
    public final String displayName;

    public RendererItem(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
