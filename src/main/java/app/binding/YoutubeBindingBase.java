/*
 * Abstract binding base for a screen that shows a YouTubePlayerView, with a
 * YouTubePlayerController variable. A subclass passes the view in, and the constructor stores it
 * after calling ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import y7.YouTubePlayerController;

public abstract class YoutubeBindingBase extends ViewDataBinding {
  public final YouTubePlayerView youtubePlayerView;

  protected YouTubePlayerController controller;

  protected YoutubeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      YouTubePlayerView youtubePlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.youtubePlayerView = youtubePlayerView;
  }
}
