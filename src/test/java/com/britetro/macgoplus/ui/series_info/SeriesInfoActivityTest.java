package com.britetro.macgoplus.ui.series_info;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;

import datamanager.DataManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import y6.EpisodeItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series details, started behind the sign-in with the series id as a String. */
@RunWith(RobolectricTestRunner.class)
public class SeriesInfoActivityTest {

    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static SeriesInfoActivity start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(SeriesInfoActivity.class, intent).setup().get();
    }

    private static SeriesInfoActivity shown(String id) {
        SeriesInfoActivity activity = start(id);
        idleUntil(() -> activity.binding.episodesList.getAdapter() != null
                && activity.binding.episodesList.getAdapter().getCount() > 0);
        return activity;
    }

    private static String episodeTitle(ListView list, int position) {
        return ((EpisodeItem) list.getAdapter().getItem(position)).getTitle();
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void showsTheDetailsWithTheLoadingPanelWhileLoading() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        SeriesInfoActivity activity = start("401");
        View loading = activity.findViewById(R.id.loading_layout);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());

        io.triggerActions();
        idleUntil(() -> activity.binding.plotText.getText().length() > 0);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("Detectives work the night shift in a busy city.", activity.binding.plotText.getText().toString());
        assertEquals("2020", activity.binding.yearText.getText().toString());
        assertEquals("45m", activity.binding.durationText.getText().toString());
        assertEquals("Ana Ruiz, Tom Baker", activity.binding.castText.getText().toString());
        assertEquals("7.9", activity.binding.ratingText.getText().toString());
        assertEquals(4.0f, activity.binding.ratingBar.getRating(), 0.01f);
        String cover = String.valueOf(activity.binding.posterImageView.getTag(R.id.glide_custom_view_target_tag));
        assertTrue(cover, cover.contains("series-401.png"));
    }

    @Test
    public void listsTheSeasonsAndASeasonShowsItsEpisodes() {
        SeriesInfoActivity activity = shown("401");
        assertEquals(2, activity.binding.seasonsList.getAdapter().getCount());
        assertEquals(3, activity.binding.episodesList.getAdapter().getCount());
        assertEquals("Night Precinct S01E01", episodeTitle(activity.binding.episodesList, 0));

        click(activity.binding.seasonsList, 1);
        assertEquals("Night Precinct S02E01", episodeTitle(activity.binding.episodesList, 0));
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheSeries() {
        SeriesInfoActivity activity = shown("402");
        String add = activity.getString(R.string.add_fav);
        String remove = activity.getString(R.string.remove_fav);
        assertEquals(add, activity.binding.favoriteButton.getText().toString());

        activity.binding.favoriteButton.performClick();
        assertEquals(remove, activity.binding.favoriteButton.getText().toString());
        assertTrue(activity.viewModel.getDataManager().getFlag("402"));

        activity.binding.favoriteButton.performClick();
        assertEquals(add, activity.binding.favoriteButton.getText().toString());
        assertFalse(activity.viewModel.getDataManager().getFlag("402"));
    }

    @Test
    public void theTrailerButtonShowsOnlyWithATrailerAndOpensIt() {
        SeriesInfoActivity without = shown("402");
        assertEquals(View.GONE, without.binding.trailerButton.getVisibility());

        SeriesInfoActivity with = shown("401");
        assertEquals(View.VISIBLE, with.binding.trailerButton.getVisibility());
        with.binding.trailerButton.performClick();
        Intent trailer = shadowOf(with).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", trailer.getStringExtra("trailer_link"));
    }

    @Test
    public void anEpisodeOpensThePlayerChosenForSeries() {
        SeriesInfoActivity activity = shown("401");
        EpisodeItem episode = (EpisodeItem) activity.binding.episodesList.getAdapter().getItem(1);

        dataManager.setSeriesIndex(0);
        click(activity.binding.episodesList, 1);
        Intent vlc = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodVlcActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals("Night Precinct S01E02", vlc.getStringExtra("stream_name"));
        assertEquals(episode.streamUrl, vlc.getStringExtra("stream_link"));

        dataManager.setSeriesIndex(1);
        click(activity.binding.episodesList, 1);
        Intent exo = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), exo.getComponent().getClassName());
        assertEquals(episode.streamUrl, exo.getStringExtra("stream_link"));

        dataManager.setSeriesIndex(2);
        click(activity.binding.episodesList, 1);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
