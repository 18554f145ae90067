/*
 * ButterKnife binding for VodActivity. The constructor looks up the player view, pause button,
 * title text and track button, stores them in the activity's fields, and attaches click listeners
 * that call onSelectTracksClick and cycleResizeMode. The two clickable views are kept so unbind
 * can detach their listeners and clear every field it set. unbind may run only once.
 */
package com.britetro.macgoplus.ui.vod_exo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VodActivity_ViewBinding implements Unbinder {
  private VodActivity target;

  private View trackSelectorView;

  private View aspectRatioView;

  @UiThread
  public VodActivity_ViewBinding(final VodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that message.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'btnPause'", Button.class);
    target.movieNameTxtView = Utils.findRequiredViewAsType(source, R.id.md_movie_name, "field 'movieNameTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.track_selector, "field 'selectTracksButton' and method 'onSelectTracksClick'");
    target.selectTracksButton = Utils.castView(view, R.id.track_selector, "field 'selectTracksButton'", Button.class);
    trackSelectorView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, and onSelectTracksClick compares it with
        // selectTracksButton.
        target.onSelectTracksClick(clickedView);
      }
    });
    // This view is wired only to cycleResizeMode and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.aspect_ratio, "method 'cycleResizeMode'");
    aspectRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cycleResizeMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.btnPause = null;
    target.movieNameTxtView = null;
    target.selectTracksButton = null;

    trackSelectorView.setOnClickListener(null);
    trackSelectorView = null;
    aspectRatioView.setOnClickListener(null);
    aspectRatioView = null;
  }
}
