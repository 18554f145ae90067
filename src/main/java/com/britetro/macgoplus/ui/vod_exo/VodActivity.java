/*
 * Plays a single stream in ExoPlayer inside the app. onCreate binds views with ButterKnife,
 * installs a shared cookie manager and reads the stream_link and stream_name extras. initPlayer
 * then builds a player, a track selector and a media source for that link. Depending on the API
 * level, the player is created and released around the activity's visible or resumed state. Track
 * choices are saved on release and applied to the next player. A player listener keeps the track
 * button's enabled state current and recovers from falling behind a live window, while click
 * handlers open a track dialog and cycle the resize mode.
 */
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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.R;
import com.britetro.macgoplus.utils.TrackSelectionDialog;

import factory.ViewModelFactory;
import base.BaseActivity;
import w7.ExoPlayerController;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.util.LayoutUtils;

public class VodActivity extends BaseActivity<VodActivityBinding, ExoPlayerController> {

    @BindView(R.id.player_view)
    PlayerView playerView;

    @BindView(R.id.md_movie_name)
    TextView movieNameTxtView;

    @BindView(R.id.exo_pause)
    Button btnPause;

    @BindView(R.id.track_selector)
    Button selectTracksButton;

    /**
     * One CookieManager shared by every instance and installed as the JVM-wide default handler, so
     * cookies set by the stream server are kept across the player's HTTP requests.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Track choices carried from one player instance to the next. They are built fresh in
     * initFromIntent, applied in initPlayer, and refreshed from the selector by
     * saveTrackParameters before each release.
     */
    private DefaultTrackSelector.Parameters trackParameters;

    private DefaultTrackSelector trackSelector;

    private SimpleExoPlayer player;

    private MediaSource mediaSource;

    /**
     * Prevents a second track dialog from opening. It is set when the dialog is shown and cleared
     * by the dialog's dismiss callback.
     */
    private boolean isTrackDialogOpen;

    ViewModelFactory viewModelFactory;

    VodActivityBinding binding;

    ExoPlayerController viewModel;

    DataSource.Factory dataSourceFactory;

    /**
     * The link from the intent, kept so onStart or onResume can rebuild the player after a
     * release. It is null when the intent had no stream_link.
     */
    private Uri streamUri;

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
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ExoPlayerController.class);
        return viewModel;
    }

    private DataSource.Factory getDataSourceFactory() {
        return QuickPlayerApp.getInstance().createDownloadSourceFactory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        // Fields annotated with BindView stay null until this runs, so it must come before
        // initFromIntent, which writes to movieNameTxtView.
        ButterKnife.bind(this);

        CookieHandler currentHandler = CookieHandler.getDefault();
        // The default handler is replaced only when a different one is installed, so repeated
        // launches keep using the same manager.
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

        trackParameters = new DefaultTrackSelector.ParametersBuilder(this).build();

        // This factory is replaced inside initPlayer whenever a link is present, so all media
        // sources except downloads use the user-agent factory built there.
        dataSourceFactory = getDataSourceFactory();

        streamUri = uri;
        initPlayer(uri);
    }

    /**
     * A null link does nothing: player stays null and the track button is left unchanged.
     */
    private void initPlayer(Uri uri) {
        if (uri != null) {
            // Any previous player is released first, which also saves its track parameters so they
            // carry over into the new selector.
            releasePlayer();

            // The user agent string from the DataManager goes through ExoPlayer's
            // Util.getUserAgent and is sent with every request for non-downloaded media.
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,viewModel.getDataManager().getUserAgent()));

            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

            RenderersFactory renderersFactory = ((QuickPlayerApp) getApplication()).buildRenderersFactory(true);

            trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
            trackSelector.setParameters(trackParameters);

            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this, renderersFactory);
            builder.setTrackSelector(trackSelector);
            player = builder.build();

            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);

            // The player is attached to playerView only when LayoutUtils.isAcgApp returns true.
            if (LayoutUtils.isAcgApp(this)){
                playerView.setPlayer(player);
            }
            playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
            playerView.setKeepScreenOn(true);
            // Starts in RESIZE_MODE_FILL, and cycleResizeMode steps on from here.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            mediaSource = buildMediaSource(uri);

            // prepare starts loading. Because playWhenReady was set above, playback begins as soon
            // as enough media is buffered.
            player.prepare(mediaSource);

            playerView.showController();
            updateSelectTracksButton();

        }
    }

    /**
     * Reacts to player events. Several overrides only call the interface defaults, while state,
     * track and error changes refresh the track button or the controller.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.EventListener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlayerError();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Shows the controls when playback reaches the end. Every state change also refreshes
            // the track button.
            if (playbackState == Player.STATE_ENDED) {
                playerView.showController();
            }
            updateSelectTracksButton();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // A behind-live-window error is recovered by seeking to the default position and
            // preparing again with the same media source. Any other error leaves the player
            // stopped and shows the controls, where playerView displays the text from
            // PlayerErrorMessageProvider.
            if (!isBehindLiveWindowError(e)) {
                updateSelectTracksButton();
                playerView.showController();
            } else {
                player.seekToDefaultPosition();
                player.prepare();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateSelectTracksButton();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }
    }

    /**
     * Walks the whole cause chain of the source exception, so a BehindLiveWindowException wrapped
     * at any depth counts.
     */
    private static boolean isBehindLiveWindowError(ExoPlaybackException e) {
        // only source errors can be caused by falling behind the live window
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {

                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * If the download tracker has a download request for this link, it takes priority and is
     * played through the application's download data source factory. Otherwise the source type is
     * inferred from the link.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DownloadRequest download = ((QuickPlayerApp) getApplication()).getDownloadTracker().getDownloadRequest(uri);
        if (download != null) {
            return DownloadHelper.createMediaSource(download, getDataSourceFactory());
        }

        // content type: DASH, SmoothStreaming, HLS, progressive
        int type = Util.inferContentType(uri);
        // Example: a path ending in .m3u8 infers HLS, .mpd infers DASH, and a plain .mp4 falls to
        // TYPE_OTHER and gets a progressive source.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            // Any value outside these four constants throws, which aborts initPlayer.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    @OnClick
    public void onSelectTracksClick(View view) {
        // The dialog opens only for the track button, only when no dialog is already open, and
        // only when the current selector has tracks to show.
        if (view == selectTracksButton
                && !isTrackDialogOpen
                && TrackSelectionDialog.willHaveContent(trackSelector)) {
            isTrackDialogOpen = true;
            TrackSelectionDialog.createForTrackSelector(trackSelector,this::onTrackDialogDismissed)
                    .show(getSupportFragmentManager(), null);
        }
    }

    private void onTrackDialogDismissed(DialogInterface di) {
        isTrackDialogOpen = false;
    }

    /**
     * Advances the resize mode by one through ExoPlayer's constants FIT 0, FIXED_WIDTH 1,
     * FIXED_HEIGHT 2, FILL 3 and ZOOM 4, wrapping from ZOOM back to FIT. From the initial FILL,
     * the first click gives ZOOM and the next gives FIT.
     */
    @OnClick
    public void cycleResizeMode() {
        int currentAspectRatioMode = this.playerView.getResizeMode();
        if (currentAspectRatioMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
            currentAspectRatioMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
            this.playerView.setResizeMode(currentAspectRatioMode);
        } else{
            currentAspectRatioMode++;
            this.playerView.setResizeMode(currentAspectRatioMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // From API 24 the player lives from onStart to onStop, because a paused activity can still
        // be visible in multi-window mode. On API 23 and lower it lives from onResume to onPause.
        // Each pair checks the opposite condition, so only one pair acts on a given device.
        if (Util.SDK_INT > 23) {
            // On the first start the player already exists from onCreate, so it is rebuilt here
            // only after a release.
            if (player == null) {
                initPlayer(streamUri);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            if (player == null) {
                initPlayer(streamUri);
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Has no effect when no player exists. It saves track choices before freeing the player and
     * clears the player, media source and selector references.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    /**
     * The button stays disabled while no player exists or the selector offers nothing to choose.
     */
    private void updateSelectTracksButton() {
        selectTracksButton.setEnabled(
                player != null && TrackSelectionDialog.willHaveContent(trackSelector));
    }

    /**
     * Supplies the text playerView shows for a playback error. The message is generic, and it is
     * replaced only for renderer errors caused by a decoder that failed to start.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            // renderer errors
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no decoder was found. The message then depends on
                    // whether the decoder query itself failed or a secure decoder was needed, and
                    // otherwise names the mime type that has no decoder. A non-null codecInfo
                    // means a decoder existed but could not be instantiated, and its name is
                    // shown.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

    /**
     * Keeps the selector's current parameters, including choices made in the track dialog, so
     * initPlayer can apply them to the next selector.
     */
    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key shows the controller first. The key then goes through normal dispatch, and only
        // if that leaves it unhandled is it offered to playerView as a media key.
        playerView.showController();
            return super.dispatchKeyEvent(event) || playerView.dispatchMediaKeyEvent(event);
    }
}
