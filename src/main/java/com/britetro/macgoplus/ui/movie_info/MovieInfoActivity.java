/*
 * Shows one movie's details and launches its stream or trailer. onCreate loads details for the
 * "id" extra through MovieInfoViewModel, which calls back here through MovieInfoView. onPlayClick
 * and openTrailer both read the Episode in the view model's observable field, so they do nothing
 * until a load has succeeded.
 */
package com.britetro.macgoplus.ui.movie_info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import app.binding.MovieInfoBindingBase;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;

import app.util.ExternalPlayerLauncher;
import base.BaseActivity;
import factory.ViewModelFactory;
import model.Episode;

public class MovieInfoActivity extends BaseActivity<MovieInfoBindingBase, MovieInfoViewModel> implements MovieInfoView {

    /**
     * Set by MovieInfoActivityInjector and read by createViewModel.
     */
    ViewModelFactory viewModelFactory;

    MovieInfoBindingBase binding;

    MovieInfoViewModel viewModel;

    private String movieId;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_movie_info;
    }

    @Override
    public MovieInfoViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MovieInfoViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // Needs viewModel to be set already by createViewModel, and the navigator must exist
        // before any click is forwarded to it.
        viewModel.setNavigator(this);

        Bundle extras = getIntent().getExtras();
        // get() accepts any extra type, so an Integer 42 becomes "42" below. With no extras or no
        // "id", nothing is loaded.
        Object id = extras != null ? extras.get("id") : null;
        if (id != null) {
            movieId = String.valueOf(id);
            viewModel.loadMovieDetails(movieId);
        }
    }

    @Override
    public void onPlayClick() {
        Episode movie = viewModel.getMovieDetails().get();
        if (movie == null || TextUtils.isEmpty(movie.getStreamUrl())) {
            return;
        }
        String url = movie.getStreamUrl();
        // 0 opens VodVlcActivity, 1 opens VodActivity, 2 goes to the mxplayer package and any
        // other value goes to the vlc package; for example, 5 takes the default branch.
        int playerValue = viewModel.getDataManager().getMovieIndex();
        Intent intent = null;
        switch (playerValue) {
            case 0:
                intent = new Intent(this, VodVlcActivity.class);
                break;
            case 1:
                intent = new Intent(this, VodActivity.class);
                break;
            case 2:
                String mxplayer = "com.mxtech.videoplayer.ad";
                // External players get the URL directly. If the package is missing, its store page
                // opens instead and intent stays null.
                if (ExternalPlayerLauncher.isPackageInstalled(this, mxplayer)) {
                    ExternalPlayerLauncher.playWithMxPlayer(this, Uri.parse(url));
                } else {
                    ExternalPlayerLauncher.openStore(this, mxplayer);
                }
                break;
            default:
                String vlc = "org.videolan.vlc";
                if (ExternalPlayerLauncher.isPackageInstalled(this, vlc)) {
                    ExternalPlayerLauncher.playWithVlc(this, Uri.parse(url));
                } else {
                    ExternalPlayerLauncher.openStore(this, vlc);
                }
                break;
        }
        // Only branches 0 and 1 reach the start call, and VodVlcActivity reads these two extras.
        if (intent != null) {
            intent.putExtra("stream_name", movie.title);
            intent.putExtra("stream_link", url);
            startActivity(intent);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void openTrailer() {
        Episode movie = viewModel.getMovieDetails().get();
        // Missing details or an empty trailer field end here without any feedback.
        if (movie == null || TextUtils.isEmpty(movie.getTrailer())) {
            return;
        }
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra("trailer_link", movie.getTrailer());
        startActivity(intent);
    }
}
