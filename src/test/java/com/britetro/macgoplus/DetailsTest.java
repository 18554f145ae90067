/*
 * Robolectric tests of the movie, series, player and trailer screens, each run against the local
 * IptvServer after a fresh sign-in. start builds an activity from an intent with one extra, drives
 * it through setup, and records its controller so tearDown can pause, stop and destroy it. movie
 * and series then wait until loaded data shows. next clicks a view, drains the main looper and
 * returns the intent the click launched, which opens checks by class name. Some tests swap
 * RxJava's io scheduler, which tearDown resets, and two read private player fields by reflection.
 */
package com.britetro.macgoplus;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.binding.MovieInfoBindingBase;
import app.binding.SeriesInfoBaseBinding;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoViewModel;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;
import com.britetro.macgoplus.utils.TrackSelectionDialog;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import datamanager.DataManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import iptvserver.IptvServer;
import y6.EpisodeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Controllers of every activity a test built through start, plus the restored one in the
     * download test, so tearDown can end each one's lifecycle.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private DataManager dataManager;
    /**
     * The movie 301 stream link on the server, rebuilt per test from serverUrl(); the play tests
     * expect the players to receive exactly this string.
     */
    private String vod;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
        vod = IptvServer.serverUrl() + "/movie/demo/demo1234/301.mp4";
    }

    @After
    public void tearDown() {
        // Clears any io scheduler handler a test installed, so a held TestScheduler does not carry
        // over into the next test.
        RxJavaPlugins.reset();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // An Integer goes in as an int extra. Any other value is cast to String, so another type
        // throws ClassCastException. String starts also get the fixed stream_name that the player
        // screens are expected to show as their title.
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value).putExtra("stream_name", "Desert Storm Run");
        }
        // setup() runs create, start, resume and makes the activity visible, so views exist and
        // first loads have begun before the test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Idling after the click lets work the click posted run and start its activity. The shadow
     * then hands over a recorded started intent, or null when none was started, and does not
     * return it again.
     */
    private static Intent next(Activity activity, View clicked) {
        clicked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void opens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * The id may be an Integer or a String; a non-empty title is taken as the sign that the
     * details answer has reached the screen.
     */
    private MovieInfoActivity movie(Object id) {
        MovieInfoActivity activity = start(MovieInfoActivity.class, "id", id);
        idleUntil(() -> activity.getViewDataBinding().titleText.length() > 0);
        return activity;
    }

    /**
     * getDeclaredField looks only at the given class, not its superclasses; setAccessible lets the
     * tests read private player fields.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A non-empty episode list is the sign the series details have arrived; the tests read
     * seasons, buttons and favourites only after it.
     */
    private SeriesInfoActivity series(String id) {
        SeriesInfoActivity activity = start(SeriesInfoActivity.class, "id", id);
        idleUntil(() -> activity.getViewDataBinding().episodesList.getCount() > 0);
        return activity;
    }

    @Test
    public void movieDetailsShowAfterTheLoadingPanel() {
        // The TestScheduler queues io work until triggerActions, so the details request cannot
        // answer before the loading panel is checked as visible.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        MovieInfoActivity activity = start(MovieInfoActivity.class, "id", 301);
        View loading = activity.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Runs the queued details request; its answer still reaches the views through the main
        // looper, which idleUntil drains.
        io.triggerActions();
        idleUntil(() -> loading.getVisibility() == View.GONE);
        MovieInfoBindingBase binding = activity.getViewDataBinding();
        assertEquals("Desert Storm Run", binding.titleText.getText().toString());
        assertEquals(7.4f, binding.ratingBar.getRating(), 0.01f);
        assertEquals("7.4", binding.ratingText.getText().toString());
        // The request Glide keeps on the thumbnail under its custom target tag is expected to
        // mention the movie's poster file name.
        assertTrue(String.valueOf(binding.thumbnailImage.getTag(R.id.glide_custom_view_target_tag)).contains("movie-301.png"));
    }

    @Test
    public void moviePlayOpensThePlayerChosenForMovies() {
        MovieInfoActivity activity = movie("301");
        MovieInfoBindingBase binding = activity.getViewDataBinding();
        // Movie player choice 0 is expected to open the VLC screen, passing the title and the
        // exact stream link.
        dataManager.setMovieIndex(0);
        Intent vlc = next(activity, binding.playButton);
        opens(VodVlcActivity.class, vlc);
        assertEquals("Desert Storm Run", vlc.getStringExtra("stream_name"));
        assertEquals(vod, vlc.getStringExtra("stream_link"));
        // Choice 1 is expected to open the ExoPlayer screen.
        dataManager.setMovieIndex(1);
        opens(VodActivity.class, next(activity, binding.playButton));
        // Choice 2 names an external player package; while it is not installed, the click opens
        // its store page instead.
        dataManager.setMovieIndex(2);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", next(activity, binding.playButton).getDataString());
        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        // Once the package manager reports the package installed, the same click sends the stream
        // link to that package directly.
        shadowOf(activity.getPackageManager()).installPackage(mx);
        Intent external = next(activity, binding.playButton);
        assertEquals("com.mxtech.videoplayer.ad", external.getPackage());
        assertEquals(vod, external.getDataString());
    }

    @Test
    public void movieTrailerOpensYouTubeAndBackCloses() {
        MovieInfoActivity activity = movie("301");
        MovieInfoBindingBase binding = activity.getViewDataBinding();
        Intent trailer = next(activity, binding.watchButton);
        opens(YouTubePlayerActivity.class, trailer);
        assertEquals("dQw4w9WgXcQ", trailer.getStringExtra("trailer_link"));
        // Back finishes the details screen itself rather than starting another one.
        binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seriesDetailsListSeasonsAndASeasonShowsItsEpisodes() {
        SeriesInfoBaseBinding binding = series("401").getViewDataBinding();
        assertEquals("2020", binding.yearText.getText().toString());
        assertEquals(4.0f, binding.ratingBar.getRating(), 0.01f);
        assertEquals(2, binding.seasonsList.getCount());
        // Position 1 is the second season. No looper idle comes before the assertion, so the
        // episode list is expected to change within the click itself.
        binding.seasonsList.performItemClick(null, 1, 1);
        assertEquals("Night Precinct S02E01", ((EpisodeItem) binding.episodesList.getItemAtPosition(0)).getTitle());
    }

    @Test
    public void seriesFavouriteButtonAddsAndRemoves() {
        SeriesInfoActivity activity = series("402");
        TextView favorite = activity.getViewDataBinding().favoriteButton;
        // The favourite state is read through the DataManager held by the screen's own
        // SeriesInfoViewModel, not the one signIn returned.
        DataManager appData = new ViewModelProvider(activity).get(SeriesInfoViewModel.class).getDataManager();
        // Series 402 starts as not favourite, so the first click adds it and the button switches
        // to offering removal; the second click reverses both.
        favorite.performClick();
        assertEquals(activity.getString(R.string.remove_fav), favorite.getText().toString());
        assertTrue(appData.isSeriesFavorite("402"));
        favorite.performClick();
        assertEquals(activity.getString(R.string.add_fav), favorite.getText().toString());
        assertTrue(!appData.isSeriesFavorite("402"));
    }

    @Test
    public void seriesTrailerButtonShowsOnlyWithATrailer() {
        // Series 402 carries no trailer, so its button stays hidden, while 401 has one and shows
        // it.
        assertEquals(View.GONE, series("402").getViewDataBinding().trailerButton.getVisibility());
        SeriesInfoActivity activity = series("401");
        View trailer = activity.getViewDataBinding().trailerButton;
        assertEquals(View.VISIBLE, trailer.getVisibility());
        assertEquals("dQw4w9WgXcQ", next(activity, trailer).getStringExtra("trailer_link"));
    }

    @Test
    public void anEpisodeOpensThePlayerChosenForSeries() {
        SeriesInfoActivity activity = series("401");
        ListView episodes = activity.getViewDataBinding().episodesList;
        // Series player choice 0 is expected to open VLC. Clicking position 1 picks the second
        // episode of the first season, whose name and link the intent carries.
        dataManager.setSeriesIndex(0);
        episodes.performItemClick(null, 1, 1);
        // The start happens inside the item click, so no looper idle is needed before reading the
        // intent.
        Intent vlc = shadowOf(activity).getNextStartedActivity();
        opens(VodVlcActivity.class, vlc);
        assertEquals("Night Precinct S01E02", vlc.getStringExtra("stream_name"));
        assertTrue(vlc.getStringExtra("stream_link").endsWith("/series/demo/demo1234/4010102.mp4"));
        dataManager.setSeriesIndex(1);
        episodes.performItemClick(null, 1, 1);
        opens(VodActivity.class, shadowOf(activity).getNextStartedActivity());
        // Choice 3 names an external player package that is not installed here, so the click opens
        // its store page.
        dataManager.setSeriesIndex(3);
        episodes.performItemClick(null, 1, 1);
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void vodShowsTheTitleAndPreparesTheSourceItsUrlImplies() throws Exception {
        VodActivity activity = start(VodActivity.class, "stream_link", vod);
        assertEquals("Desert Storm Run", ((TextView) activity.findViewById(R.id.md_movie_name)).getText().toString());
        // The same Field object reads mediaSource again from the second activity below.
        Field source = field(VodActivity.class, "mediaSource");
        assertTrue(source.get(activity) instanceof ProgressiveMediaSource);
        // A .m3u8 link is expected to yield an HLS source, while the .mp4 link above gave a
        // progressive one.
        activity = start(VodActivity.class, "stream_link", IptvServer.serverUrl() + "/timeshift/demo/demo1234/1200/x/101.m3u8");
        assertTrue(source.get(activity) instanceof HlsMediaSource);
    }

    @Test
    public void vodAspectButtonCyclesTheResizeModes() {
        VodActivity activity = start(VodActivity.class, "stream_link", vod);
        PlayerView playerView = activity.findViewById(R.id.player_view);
        // These are ExoPlayer resize constants: the screen starts at 3 (fill), and each click
        // moves on to 4 (zoom), 0 (fit) and 1 (fixed width).
        for (int mode : new int[] {3, 4, 0, 1}) {
            assertEquals(mode, playerView.getResizeMode());
            next(activity, activity.findViewById(R.id.aspect_ratio));
        }
    }

    @Test
    public void aDownloadedVodPlaysFromTheCacheAndItsTracksOpenTheDialog() throws Exception {
        // an HLS stream downloaded: its playlist in the app's cache, the download completed in its index (the server
        // itself answers this link with an image)
        File playlist = new File(RuntimeEnvironment.getApplication().getCacheDir(), "302.m3u8");
        // One segment plus an end tag makes the file parse as a complete one-segment HLS media
        // playlist.
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            out.write("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\n302.ts\n#EXT-X-ENDLIST\n".getBytes());
        }
        QuickPlayerApp app = (QuickPlayerApp) RuntimeEnvironment.getApplication();
        String link = IptvServer.serverUrl() + "/movie/demo/demo1234/302.hls";
        // The DataSpec's key argument stores the file's bytes in the download cache under the
        // stream link. A cache read of that link then gets the playlist instead of what the server
        // returns.
        new CacheWriter(new CacheDataSource(app.getDownloadCache(), new FileDataSource()),
                new DataSpec(Uri.fromFile(playlist), 0, C.LENGTH_UNSET, link), null, null).cache();
        ((WritableDownloadIndex) app.getDownloadManager().getDownloadIndex()).putDownload(new Download(new DownloadRequest.Builder(
                link, Uri.parse(link)).setMimeType(MimeTypes.APPLICATION_M3U8).build(), Download.STATE_COMPLETED, 0, 0, 0, 0, 0));
        // Opening the same link is expected to use the cached download rather than the network.
        VodActivity activity = start(VodActivity.class, "stream_link", link);
        View tracks = activity.findViewById(R.id.track_selector);
        // The track button is expected to become enabled once the player knows the tracks, here
        // read from the cached playlist.
        idleUntil(tracks::isEnabled);
        next(activity, tracks);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TrackSelectionDialog);
        // the system restores the screen, its dialog included, after it ended the app's process
        Bundle state = new Bundle();
        // At this point started holds only this test's single controller, so index 0 is the
        // activity above.
        started.get(0).saveInstanceState(state);
        // Building from the same intent and passing the saved Bundle to setup recreates the screen
        // as after a process restart. The new controller joins started so tearDown destroys it
        // too.
        ActivityController<VodActivity> restored = Robolectric.buildActivity(VodActivity.class, activity.getIntent()).setup(state);
        started.add(restored);
        // The wait passes once no TrackSelectionDialog remains among the restored activity's
        // fragments.
        idleUntil(() -> restored.get().getSupportFragmentManager().getFragments().stream().noneMatch(TrackSelectionDialog.class::isInstance));
    }

    @Test
    public void vlcPlaysTheUrlAndHidesTheSpinner() throws Exception {
        VodVlcActivity activity = start(VodVlcActivity.class, "stream_link", vod);
        // The private vlcPlayer field is read right after setup; that same player object is
        // checked once the spinner hides.
        MediaPlayer player = (MediaPlayer) field(VodVlcActivity.class, "vlcPlayer").get(activity);
        idleUntil(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(vod, player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void youTubeLoadsTheTrailersVideoId() {
        YouTubePlayerActivity activity = start(YouTubePlayerActivity.class, "trailer_link", "https://youtu.be/dQw4w9WgXcQ");
        View view = activity.findViewById(R.id.youtube_player_view);
        // Descends through first children until it reaches the WebView the player view wraps; a
        // non-ViewGroup that is not a WebView would throw ClassCastException.
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        WebView webView = (WebView) view;
        // The bridge is the object the library registers as the page's JavaScript interface, so
        // calling it plays the page's part.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        // The iframe-API-ready call, then the ready call, are what the page would send before the
        // player accepts a video.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // Player commands reach the page as loaded URLs, so the last loaded one is expected to
        // load the id taken from the youtu.be link.
        idleUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("loadVideo('dQw4w9WgXcQ'"));
    }
}
