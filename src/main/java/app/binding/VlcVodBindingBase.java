/*
 * Abstract binding base for a video screen played through LibVLC. It exposes the loading
 * ProgressBar, the root RelativeLayout and the VLCVideoLayout that video is drawn into, plus a
 * VlcPlayerController variable. A subclass supplies the views, and the constructor stores them
 * after calling ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import org.videolan.libvlc.util.VLCVideoLayout;

import x7.VlcPlayerController;

public abstract class VlcVodBindingBase extends ViewDataBinding {
  public final ProgressBar loading;

  public final RelativeLayout rootLayout;

  public final VLCVideoLayout videoLayout;

  protected VlcPlayerController controller;

  protected VlcVodBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loading, RelativeLayout rootLayout, VLCVideoLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.rootLayout = rootLayout;
    this.videoLayout = videoLayout;
  }
}
