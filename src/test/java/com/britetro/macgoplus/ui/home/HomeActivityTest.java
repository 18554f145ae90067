/*
 * Exercises the home screen under Robolectric against data served by the local test server after a
 * sign-in that runs before every test. Each test starts the activity through start(), which waits
 * until both poster lists have loaded. It then compares what the screen shows, or which screen a
 * click opens, with values read straight from the same DataManager. The latest-movies and
 * latest-series lists are fetched with the same mode keys, so the expected lists match the ones
 * the activity loads.
 */
package com.britetro.macgoplus.ui.home;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.assertOpens;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.item;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.names;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.shown;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import app.binding.ActivityHomeBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.live.LiveActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.movies.MoviesActivity;
import com.britetro.macgoplus.ui.series.SeriesActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.ui.settings.SettingsActivity;
import com.britetro.macgoplus.ui.trends.TrendsActivity;

import datamanager.DataManager;

import java.util.List;

import model.Channel;
import model.Vod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by signIn() before each test, so every test reads expectations from a manager already
     * holding a signed-in session.
     */
    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    private static HomeActivity start() {
        // setup() drives the activity through create, start and resume, but the poster lists load
        // asynchronously and are still empty at this point.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityHomeBinding binding = activity.getViewDataBinding();
        // Both adapters must have items before returning. Otherwise title(), item() and shown()
        // would find empty lists and the assertions would fail on timing rather than behaviour.
        idleUntil(() -> binding.moviesRecyclerView.getAdapter().getItemCount() > 0
                && binding.seriesRecyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private List<Channel> latestMovies() {
        // The "movies_latest" and "series_latest" mode keys fetch the same lists the rows are
        // expected to show. TestSupport.await turns the asynchronous result into a plain list.
        return TestSupport.await(dataManager.getMoviesLatest(dataManager.buildModeRequest("movies_latest")));
    }

    private List<Vod> latestSeries() {
        return TestSupport.await(dataManager.getSeriesLatest(dataManager.buildModeRequest("series_latest")));
    }

    @Test
    public void showsTheLatestMoviesAndSeriesAndTheExpiry() {
        List<String> movies = names(latestMovies(), Channel::getName);
        List<String> series = names(latestSeries(), Vod::getName);
        ActivityHomeBinding binding = start().getViewDataBinding();
        // The whole list is compared in order, so the rows must keep the server's order and must
        // neither drop nor add items.
        assertEquals(movies, names(shown(binding.moviesRecyclerView), Channel::getName));
        assertEquals(series, names(shown(binding.seriesRecyclerView), Vod::getName));
        // Checks that the first cell's title text is bound from the first item's name, not just
        // that the adapter holds the data.
        assertEquals(movies.get(0), title(binding.moviesRecyclerView, 0));
        assertEquals(series.get(0), title(binding.seriesRecyclerView, 0));
        // Only containment is checked, so the account text may wrap the expiry date in other
        // words.
        assertTrue(binding.accountType.getText().toString().contains(TestSupport.EXPIRY_DATE));
    }

    @Test
    public void eachSectionButtonOpensItsScreen() {
        HomeActivity activity = start();
        ActivityHomeBinding binding = activity.getViewDataBinding();
        assertOpens(activity, binding.trendsButton, TrendsActivity.class, null);
        assertOpens(activity, binding.settingsButton, SettingsActivity.class, null);
        // Five buttons open MoviesActivity and two open SeriesActivity. They differ only in the
        // mode string the helper expects, so a swapped or mistyped extra fails here.
        assertOpens(activity, binding.shahidMoviesButton, MoviesActivity.class, "movies_shahid");
        assertOpens(activity, binding.topMoviesButton, MoviesActivity.class, "movies_top");
        assertOpens(activity, binding.netflixMoviesButton, MoviesActivity.class, "movies_netflix");
        assertOpens(activity, binding.catMoviesButton, MoviesActivity.class, "movies_cat");
        assertOpens(activity, binding.kidsButton, MoviesActivity.class, "kids");
        assertOpens(activity, binding.topSeriesButton, SeriesActivity.class, "series_top");
        assertOpens(activity, binding.catSeriesButton, SeriesActivity.class, "series_cat");
    }

    @Test
    public void liveOpensTheLivePlayerChosenInSettings() {
        // Live index 0 expects the "VLC Player" extra, and every index from 1 to 3 expects
        // "EXOPlayer".
        dataManager.setLiveIndex(0);
        HomeActivity activity = start();
        assertOpens(activity, activity.getViewDataBinding().liveButton, LiveActivity.class, "VLC Player");
        // The same activity instance is reused while the index changes. The live button must
        // therefore read the setting when it is clicked, not once when the screen is created.
        for (int exoChoice = 1; exoChoice <= 3; exoChoice++) {
            dataManager.setLiveIndex(exoChoice);
            assertOpens(activity, activity.getViewDataBinding().liveButton, LiveActivity.class, "EXOPlayer");
        }
    }

    @Test
    public void aPosterOpensItsDetails() {
        String movieId = latestMovies().get(0).getId();
        // The series check uses position 1 while the movie check uses position 0. This proves the
        // click maps the clicked position to its own item rather than always opening the first
        // one.
        String seriesId = latestSeries().get(1).getId();
        HomeActivity activity = start();
        assertOpens(activity, item(activity.getViewDataBinding().moviesRecyclerView, 0), MovieInfoActivity.class, movieId);
        assertOpens(activity, item(activity.getViewDataBinding().seriesRecyclerView, 1), SeriesInfoActivity.class, seriesId);
    }

    @Test
    public void backAsksToCloseCancelStaysAndCloseFinishes() {
        HomeActivity activity = start();
        // Back does not finish at once. It shows a confirmation dialog whose title and confirm
        // text come from the string resources.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.close_app_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(activity.getString(R.string.close),
                ((TextView) dialog.findViewById(R.id.yes_button)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel must close the dialog, leave the activity running and start no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        // A second back press builds a new dialog, so the latest dialog is fetched again before
        // its confirm button is clicked.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.yes_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
