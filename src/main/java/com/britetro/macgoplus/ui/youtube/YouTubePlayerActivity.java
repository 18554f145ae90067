/*
 * Plays a trailer in the YouTube player view. onCreate turns the "trailer_link" extra into a video
 * id and ties the player view to the activity lifecycle. It then loads that id once the player
 * reports that it is ready.
 */
package com.britetro.macgoplus.ui.youtube;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import app.binding.YoutubeBindingBase;

import com.britetro.macgoplus.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import base.BaseActivity;
import factory.ViewModelFactory;
import y7.YouTubePlayerController;

public class YouTubePlayerActivity extends BaseActivity<YoutubeBindingBase, YouTubePlayerController> {

    ViewModelFactory viewModelFactory;

    YoutubeBindingBase binding;

    YouTubePlayerController viewModel;

    private String videoId;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_youtube;
    }

    @Override
    public YouTubePlayerController createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(YouTubePlayerController.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        // videoId is set before the listener is added, because onReady reads this field later.
        videoId = getVideoId(getIntent().getStringExtra("trailer_link"));

        getLifecycle().addObserver(binding.youtubePlayerView);
        binding.youtubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // An empty or missing id leaves the player idle.
                if (!TextUtils.isEmpty(videoId)) {
                    youTubePlayer.loadVideo(videoId, 0f);
                }
            }
        });
    }

    /**
     * Accepts a bare id or a URL. A trimmed "abc123" with no slash is returned as it is, and a URL
     * whose query has v=abc123 gives abc123. A URL without v, such as one whose path ends in
     * /abc123, gives its last path segment. Null or empty input gives null.
     */
    private static String getVideoId(String trailer) {
        if (TextUtils.isEmpty(trailer)) {
            return null;
        }
        trailer = trailer.trim();
        if (!trailer.contains("/")) {
            return trailer;
        }
        Uri uri = Uri.parse(trailer);
        String v = uri.getQueryParameter("v");
        if (!TextUtils.isEmpty(v)) {
            return v;
        }
        return uri.getLastPathSegment();
    }
}
