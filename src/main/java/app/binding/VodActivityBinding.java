/*
 * Abstract binding base for a screen built around one ExoPlayer PlayerView, plus an
 * ExoPlayerController variable. A subclass supplies the view, and the constructor stores it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import w7.ExoPlayerController;

public abstract class VodActivityBinding extends ViewDataBinding {
  public final PlayerView playerLayout;

  protected ExoPlayerController controller;

  protected VodActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerLayout = playerLayout;
  }
}
