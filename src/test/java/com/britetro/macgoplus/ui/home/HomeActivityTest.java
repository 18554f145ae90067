package com.britetro.macgoplus.ui.home;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

import model.Channel;
import model.Vod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home, started behind the sign-in: latest rows from the stand-in, expiry text, navigation, exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    private static HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityHomeBinding binding = activity.getViewDataBinding();
        idleUntil("the latest rows", 10_000, () -> binding.moviesRecyclerView.getAdapter().getItemCount() > 0
                && binding.seriesRecyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View item(RecyclerView list, int position) {
        idleUntil("row item " + position, 10_000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent clicked(HomeActivity activity, View view) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    private static void assertOpens(View view, Class<?> screen, String id) {
        HomeActivity activity = (HomeActivity) view.getContext();
        Intent next = clicked(activity, view);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    private List<Channel> latestMovies() {
        return TestSupport.await(dataManager.getMoviesLatest(dataManager.buildModeRequest("movies_latest")));
    }

    private List<Vod> latestSeries() {
        return TestSupport.await(dataManager.getSeriesLatest(dataManager.buildModeRequest("series_latest")));
    }

    @Test
    public void showsTheLatestMoviesAndSeriesAndTheExpiry() {
        List<String> movies = new ArrayList<>();
        for (Channel movie : latestMovies()) {
            movies.add(movie.getName());
        }
        List<String> series = new ArrayList<>();
        for (Vod item : latestSeries()) {
            series.add(item.getName());
        }
        HomeActivity activity = start();
        ActivityHomeBinding binding = activity.getViewDataBinding();
        HomeViewModel viewModel = (HomeViewModel) binding.getViewModel();

        List<String> shownMovies = new ArrayList<>();
        for (Channel movie : viewModel.getMovies().getValue()) {
            shownMovies.add(movie.getName());
        }
        List<String> shownSeries = new ArrayList<>();
        for (Vod item : viewModel.getSeries().getValue()) {
            shownSeries.add(item.getName());
        }
        assertEquals(movies, shownMovies);
        assertEquals(series, shownSeries);
        assertEquals(movies.size(), binding.moviesRecyclerView.getAdapter().getItemCount());
        assertEquals(series.size(), binding.seriesRecyclerView.getAdapter().getItemCount());
        assertEquals(movies.get(0), title(binding.moviesRecyclerView, 0));
        assertEquals(series.get(0), title(binding.seriesRecyclerView, 0));
        assertTrue(binding.accountType.getText().toString(), binding.accountType.getText().toString().contains(TestSupport.EXPIRY_DATE));
    }

    @Test
    public void trendsOpensTrends() {
        HomeActivity activity = start();
        assertOpens(activity.getViewDataBinding().trendsButton, TrendsActivity.class, null);
    }

    @Test
    public void settingsOpensSettings() {
        HomeActivity activity = start();
        assertOpens(activity.getViewDataBinding().settingsButton, SettingsActivity.class, null);
    }

    @Test
    public void shahidMoviesOpensMovies() {
        assertOpens(start().getViewDataBinding().shahidMoviesButton, MoviesActivity.class, "movies_shahid");
    }

    @Test
    public void topMoviesOpensMovies() {
        assertOpens(start().getViewDataBinding().topMoviesButton, MoviesActivity.class, "movies_top");
    }

    @Test
    public void netflixMoviesOpensMovies() {
        assertOpens(start().getViewDataBinding().netflixMoviesButton, MoviesActivity.class, "movies_netflix");
    }

    @Test
    public void movieCategoriesOpensMovies() {
        assertOpens(start().getViewDataBinding().catMoviesButton, MoviesActivity.class, "movies_cat");
    }

    @Test
    public void kidsOpensMovies() {
        assertOpens(start().getViewDataBinding().kidsButton, MoviesActivity.class, "kids");
    }

    @Test
    public void topSeriesOpensSeries() {
        assertOpens(start().getViewDataBinding().topSeriesButton, SeriesActivity.class, "series_top");
    }

    @Test
    public void seriesCategoriesOpensSeries() {
        assertOpens(start().getViewDataBinding().catSeriesButton, SeriesActivity.class, "series_cat");
    }

    @Test
    public void liveOpensTheLivePlayerChosenInSettings() {
        dataManager.setLiveIndex(0);
        HomeActivity activity = start();
        assertOpens(activity.getViewDataBinding().liveButton, LiveActivity.class, "VLC Player");

        for (int exoChoice = 1; exoChoice <= 3; exoChoice++) {
            dataManager.setLiveIndex(exoChoice);
            assertOpens(activity.getViewDataBinding().liveButton, LiveActivity.class, "EXOPlayer");
        }
    }

    @Test
    public void aMoviePosterOpensItsDetails() {
        String id = latestMovies().get(0).getId();
        HomeActivity activity = start();
        Intent next = clicked(activity, item(activity.getViewDataBinding().moviesRecyclerView, 0));
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void aSeriesPosterOpensItsDetails() {
        String id = latestSeries().get(1).getId();
        HomeActivity activity = start();
        Intent next = clicked(activity, item(activity.getViewDataBinding().seriesRecyclerView, 1));
        assertEquals(SeriesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void backAsksToCloseAndCancelStays() {
        HomeActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no exit dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.close_app_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(activity.getString(R.string.close),
                ((TextView) dialog.findViewById(R.id.yes_button)).getText().toString());

        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backThenCloseFinishes() {
        HomeActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.yes_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
