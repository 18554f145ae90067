/*
 * Plays a stream inside the app with LibVLC. onCreate reads the "stream_link" and "stream_name"
 * extras and builds one LibVLC instance and one player. onStart attaches the video layout and
 * starts the stream, onStop stops and detaches it, and onDestroy frees both native objects. The
 * loading view is shown at each start and hidden by the event listener.
 */
package com.britetro.macgoplus.ui.vod_vlc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.VlcVodBindingBase;

import com.britetro.macgoplus.R;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;

import base.BaseActivity;
import factory.ViewModelFactory;
import x7.VlcPlayerController;

public class VodVlcActivity extends BaseActivity<VlcVodBindingBase, VlcPlayerController> {

    ViewModelFactory viewModelFactory;

    VlcVodBindingBase binding;

    VlcPlayerController viewModel;

    private LibVLC libVlc;

    private MediaPlayer vlcPlayer;

    private String streamLink;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlc_vod;
    }

    @Override
    public VlcPlayerController createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VlcPlayerController.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        Intent intent = getIntent();
        streamLink = intent.getStringExtra("stream_link");
        String streamName = intent.getStringExtra("stream_name");
        if (streamName != null) {
            setTitle(streamName);
        }

        final ArrayList<String> args = new ArrayList<>();
        args.add("-vvv");
        libVlc = new LibVLC(this, args);
        // The stored user agent is given to LibVLC as both the application name and the HTTP user
        // agent.
        String userAgent = viewModel.getDataManager().getUserAgent();
        libVlc.setUserAgent(userAgent, userAgent);
        vlcPlayer = new MediaPlayer(libVlc);
        vlcPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch (event.type) {
                    case MediaPlayer.Event.Playing:
                    // An error also hides the loading view so that it does not stay up forever;
                    // all other events are ignored.
                    case MediaPlayer.Event.EncounteredError:
                        binding.loading.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a link, nothing is attached or played.
        if (streamLink == null) {
            return;
        }
        vlcPlayer.attachViews(binding.videoLayout, null, true, false);
        // A new Media is built on every start, so returning to the activity reopens the stream.
        // setMedia keeps its own reference, so the local one is released right away.
        Media media = new Media(libVlc, Uri.parse(streamLink));
        vlcPlayer.setMedia(media);
        media.release();
        binding.loading.setVisibility(View.VISIBLE);
        vlcPlayer.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        vlcPlayer.stop();
        vlcPlayer.detachViews();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the LibVLC instance it was created from.
        super.onDestroy();
        vlcPlayer.release();
        libVlc.release();
    }
}
