package com.britetro.macgoplus.ui.movie_info;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;

import datamanager.DataManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movie details, started behind the sign-in as Home (numeric id) and Trends (String id) start it. */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {

    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static MovieInfoActivity start(Intent intent) {
        return Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MovieInfoActivity.class);
    }

    private static MovieInfoActivity shown(String id) {
        MovieInfoActivity activity = start(intent().putExtra("id", id));
        idleUntil(() -> activity.binding.titleText.getText().length() > 0);
        return activity;
    }

    static String glideModel(ImageView view) {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        return String.valueOf(request);
    }

    @Test
    public void showsTheDetailsOfANumericId() {
        MovieInfoActivity activity = start(intent().putExtra("id", Integer.valueOf(301)));
        idleUntil(() -> activity.binding.titleText.getText().length() > 0);

        assertEquals("Desert Storm Run", activity.binding.titleText.getText().toString());
        assertEquals("A courier races across the desert with a stolen map.", activity.binding.plotText.getText().toString());
        assertEquals("7.4", activity.binding.ratingText.getText().toString());
        assertEquals(7.4f, activity.binding.ratingBar.getRating(), 0.01f);
        assertEquals("2207", activity.binding.votesText.getText().toString());
        assertEquals("1h 52m", activity.binding.durationText.getText().toString());
        assertEquals("USA", activity.binding.countryText.getText().toString());
        assertEquals("2021-05-01", activity.binding.releaseText.getText().toString());
        assertTrue(glideModel(activity.binding.thumbnailImage), glideModel(activity.binding.thumbnailImage).contains("movie-301.png"));
        assertTrue(glideModel(activity.binding.backgroundImage), glideModel(activity.binding.backgroundImage).contains("movie-301-backdrop-1.png"));
    }

    @Test
    public void showsTheLoadingPanelWhileLoading() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);

        MovieInfoActivity activity = start(intent().putExtra("id", "305"));
        View loading = activity.findViewById(R.id.loading_layout);
        View content = activity.findViewById(R.id.content_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        io.triggerActions();
        idleUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Quiet River", activity.binding.titleText.getText().toString());
    }

    @Test
    public void playOpensThePlayerChosenForMovies() {
        MovieInfoActivity activity = shown("301");
        String link = activity.viewModel.getMovieDetails().get().getStreamUrl();
        assertTrue(link, link.endsWith("/movie/" + TestSupport.USERNAME + "/" + TestSupport.PASSWORD + "/301.mp4"));

        dataManager.setMovieIndex(0);
        activity.binding.playButton.performClick();
        Intent vlc = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodVlcActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals("Desert Storm Run", vlc.getStringExtra("stream_name"));
        assertEquals(link, vlc.getStringExtra("stream_link"));

        dataManager.setMovieIndex(1);
        activity.binding.playButton.performClick();
        Intent exo = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals(link, exo.getStringExtra("stream_link"));
    }

    @Test
    public void playOpensTheStoreOrTheInstalledExternalPlayer() {
        MovieInfoActivity activity = shown("301");
        String link = activity.viewModel.getMovieDetails().get().getStreamUrl();

        dataManager.setMovieIndex(2);
        activity.binding.playButton.performClick();
        assertEquals("market://details?id=com.mxtech.videoplayer.ad",
                shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo mx = new PackageInfo();
        mx.packageName = "com.mxtech.videoplayer.ad";
        shadowOf(activity.getPackageManager()).installPackage(mx);
        activity.binding.playButton.performClick();
        Intent mxIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mxIntent.getAction());
        assertEquals("com.mxtech.videoplayer.ad", mxIntent.getPackage());
        assertEquals(link, mxIntent.getDataString());

        dataManager.setMovieIndex(3);
        activity.binding.playButton.performClick();
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void watchOpensTheTrailerAndBackCloses() {
        MovieInfoActivity activity = shown("301");

        activity.binding.watchButton.performClick();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", trailer.getStringExtra("trailer_link"));

        activity.binding.backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
