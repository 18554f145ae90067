// Stand-in for org.videolan.libvlc.RendererItem (served, but its native code cannot load on this host).
package org.videolan.libvlc;

public class RendererItem {
}
