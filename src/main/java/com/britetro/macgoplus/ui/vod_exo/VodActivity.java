package com.britetro.macgoplus.ui.vod_exo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.binding.VodActivityBinding;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.R;

import d7.ViewModelFactory;
import j7.BaseActivity;
import w7.ExoPlayerController;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import u3.i_2;
import u3.q_2;

import u4.j_2;
import u4.s_2;

import w3.g0_2;
import w3.z_2;

import w4.h_2;
import w4.p0_2;

import x2.b1_2;
import x2.c1_2;
import x2.n_2;
import x2.r0_2;
import x2.s0_2;
import x2.z0_2;

import app.util.LayoutUtils;

public class VodActivity extends BaseActivity<VodActivityBinding, ExoPlayerController> {

    @BindView
    PlayerView playerView;

    @BindView
    TextView movieNameTxtView;

    @BindView
    Button btnPause;

    @BindView
    Button selectTracksButton;

    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private r4.c_2.d_2 trackParameters;

    private r4.c_2 trackSelector;

    private b1_2 player;

    private w3.j_2 mediaSource;

    private boolean isTrackDialogOpen;

    ViewModelFactory viewModelFactory;

    VodActivityBinding binding;

    ExoPlayerController viewModel;

    j_2.a_2 dataSourceFactory;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod;
    }

    @Override
    public ExoPlayerController createViewModel() {
        ExoPlayerController localVodExo = viewModel = ViewModelProviders.of(this, viewModelFactory).get(ExoPlayerController.class);
        return localVodExo;
    }

    private j_2.a_2 getDataSourceFactory() {
        return QuickPlayerApp.getInstance().createDownloadSourceFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        ButterKnife.bind(this);

        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        initFromIntent();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        Uri uri = null;
        String streamLink = null;

        if (intent.getStringExtra("stream_link") != null) {
            streamLink = intent.getStringExtra("stream_link");
            uri = Uri.parse(streamLink);
        }

        if (intent.getStringExtra("stream_name") != null) {
            movieNameTxtView.setText(intent.getStringExtra("stream_name"));
        }

        binding.playerLayout.setVisibility(View.VISIBLE);

        trackParameters = new r4.c_2.e_2(this).a();

        dataSourceFactory = getDataSourceFactory();

        initPlayer(uri);
    }

    private void initPlayer(Uri uri) {
        if (uri != null) {
            releasePlayer();

            dataSourceFactory = new s_2(this, p0_2.b0(this,viewModel.getDataManager().getUserAgent()));

            r4.a_2.d_2 trackSelectionFactory = new r4.a_2.d_2();

            z0_2 networkSettings = ((QuickPlayerApp) getApplication()).createNetworkSettings(true);

            trackSelector = new r4.c_2(this, trackSelectionFactory);
            trackSelector.K(trackParameters);

            b1_2.b_2 builder = new b1_2.b_2(this, networkSettings);
            builder.b(trackSelector);
            player = builder.a();

            player.Q(new PlayerEventListener());
            player.s(true);

            if (LayoutUtils.isAcgApp(this)){
                playerView.setPlayer(player);
            }
            playerView.setErrorMessageProvider(new ErrorMessageProvider());
            playerView.setKeepScreenOn(true);
            playerView.setResizeMode(3);
            player.G0(1);

            mediaSource = buildMediaSource(uri);

            player.z0(mediaSource);

            playerView.H();
            updateSelectTracksButton();

        }
    }

    private class PlayerEventListener implements s0_2.a_2 {

        @Override
        public void g(boolean isPlaying) {
            r0_2.b(this, isPlaying);
        }

        @Override
        public void h(int state) {
            player.i();
        }

        @Override
        public void B(boolean playWhenReady, int playbackState) {
            if (playbackState == 4) {
                playerView.H();
            }
            updateSelectTracksButton();
        }

        @Override
        public void R(boolean isLoading) {
            r0_2.a(this, isLoading);
        }

        @Override
        public void f(int shuffleModeEnabled) {
            r0_2.g(this, shuffleModeEnabled);
        }

        @Override
        public void l() {
            r0_2.h(this);
        }

        @Override
        public void c(x2.p0_2 playbackParameters) {
            r0_2.c(this, playbackParameters);
        }

        @Override
        public void D(n_2 e) {
            if (!isBehindLiveWindowError(e)) {
                updateSelectTracksButton();
                playerView.H();
            }
        }

        @Override
        public void d(int repeatMode) {
            r0_2.d(this, repeatMode);
        }

        @Override
        public void L(g0_2 trackGroups, r4.h_2 trackSelections) {
            r0_2.l(this, trackGroups, trackSelections);
        }

        @Override
        public void G(c1_2 timeline, int reason) {
            r0_2.j(this, timeline, reason);
        }

        @Override
        public void w(boolean isEmpty) {
            r0_2.i(this, isEmpty);
        }

        @Override
        public void m(c1_2 timeline, Object manifest, int reason) {
            r0_2.k(this, timeline, manifest, reason);
        }
    }

    private static boolean isBehindLiveWindowError(n_2 e) {
        // only source errors can be caused by falling behind the live window
        if (e.j != 0) {
            return false;
        }
        Throwable cause = e.f();
        while (cause != null) {
            if (cause instanceof w3.b_2) {

                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private w3.j_2 buildMediaSource(Uri uri) {
        q_2 download = ((QuickPlayerApp) getApplication()).getSyncManager().getDownloadRequest(uri);
        if (download != null) {
            return i_2.a(download, dataSourceFactory);
        }

        // content type: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 progressive
        int type = p0_2.d0(uri);
        switch (type) {
            case 0:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .c(uri);
            case 1:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .c(uri);
            case 2:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .c(uri);
            case 3:
                return new z_2.a_2(dataSourceFactory)
                        .c(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @OnClick
    public void setSelectTracksButtonClick(View view) {
        if (view == selectTracksButton
                && !isTrackDialogOpen
                && com.britetro.macgoplus.utils.TrackSelectionDialog.hasSelectableTracks(trackSelector)) {
            isTrackDialogOpen = true;
            com.britetro.macgoplus.utils.TrackSelectionDialog.create(trackSelector,this::onTrackDialogDismissed)
                    .e2(V(), null);
        }
    }

    private void onTrackDialogDismissed(DialogInterface di) {
        isTrackDialogOpen = false;
    }

    @OnClick
    public void setVideoAspectSize() {
        int currentAspectRatioMode = this.playerView.getResizeMode();
        if (currentAspectRatioMode == 4) {
            currentAspectRatioMode = 0;
            this.playerView.setResizeMode(currentAspectRatioMode);
        } else{
            currentAspectRatioMode++;
            this.playerView.setResizeMode(currentAspectRatioMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (p0_2.a > 23) {
            if (playerView != null) {
                playerView.C();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (p0_2.a <= 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (p0_2.a > 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            player.B0();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    private void updateSelectTracksButton() {
        selectTracksButton.setEnabled(
                player != null && com.britetro.macgoplus.utils.TrackSelectionDialog.hasSelectableTracks(trackSelector));
    }

    private class ErrorMessageProvider implements h_2<n_2> {

        @Override
        public Pair<Integer, String> a(n_2 e) {
            String errorString = getString(R.string.error_generic);
            // renderer errors
            if (e.j == 1) {
                Exception cause = e.e();
                if (cause instanceof n3.c_2.a_2) {
                    n3.c_2.a_2 decoderInitializationException = (n3.c_2.a_2) cause;
                    if (decoderInitializationException.l == null) {
                        if (decoderInitializationException.getCause() instanceof n3.m_2.c_2) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.k) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.j);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.j);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.l.a);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackParameters = trackSelector.v();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        playerView.H();
            return super.dispatchKeyEvent(event) || playerView.u(event);
    }
}
