package com.britetro.macgoplus.ui.vod_exo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.R;

import j1.b_2;
import j1.c_2;

public class VodActivity_ViewBinding implements Unbinder {
  private VodActivity target;

  private View trackSelectorView;

  private View aspectRatioView;

  public VodActivity_ViewBinding(final VodActivity target, View source) {
    this.target = target;

    View view;
    target.playerView = c_2.c(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.btnPause = c_2.c(source, R.id.exo_pause, "field 'btnPause'", Button.class);
    target.movieNameTxtView = c_2.c(source, R.id.md_movie_name, "field 'movieNameTxtView'", TextView.class);
    view = c_2.b(source, R.id.track_selector, "field 'selectTracksButton' and method 'setSelectTracksButtonClick'");
    target.selectTracksButton = c_2.a(view, R.id.track_selector, "field 'selectTracksButton'", Button.class);
    trackSelectorView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.setSelectTracksButtonClick(clickedView);
      }
    });
    view = c_2.b(source, R.id.aspect_ratio, "method 'setVideoAspectSize'");
    aspectRatioView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.setVideoAspectSize();
      }
    });
  }
}
