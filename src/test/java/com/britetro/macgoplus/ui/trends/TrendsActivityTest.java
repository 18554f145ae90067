package com.britetro.macgoplus.ui.trends;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.utils.GridLayoutManager;

import java.util.List;

import app.util.LayoutUtils;
import datamanager.DataManager;
import y6.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Trends, started behind the sign-in: the stand-in's trending items in a grid; movies and series open their details. */
@RunWith(RobolectricTestRunner.class)
public class TrendsActivityTest {

    private List<Movie> trends;

    @Before
    public void signIn() {
        DataManager dataManager = TestSupport.signIn();
        trends = TestSupport.await(dataManager.getMovieCategories(dataManager.buildModeRequest("trends")));
    }

    private static TrendsActivity start() {
        TrendsActivity activity = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        idleUntil("the trends", 10_000, () -> activity.binding.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View item(TrendsActivity activity, int position) {
        activity.binding.recyclerView.scrollToPosition(position);
        idleUntil("trend " + position, 10_000,
                () -> activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private int first(boolean movie) {
        for (int i = 0; i < trends.size(); i++) {
            if ("movie".equals(trends.get(i).getType()) == movie) {
                return i;
            }
        }
        throw new AssertionError("the stand-in has no " + (movie ? "movie" : "series") + " trend");
    }

    @Test
    public void showsTheTrendsInAGrid() {
        TrendsActivity activity = start();
        assertEquals(trends.size(), activity.binding.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LayoutUtils.getGridColumnCount(activity),
                ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        for (int i = 0; i < trends.size(); i++) {
            assertEquals(trends.get(i).getName(), ((TextView) item(activity, i).findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void aMovieOpensMovieInfo() {
        int position = first(true);
        TrendsActivity activity = start();
        item(activity, position).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trends.get(position).getId(), next.getStringExtra("id"));
    }

    @Test
    public void aSeriesOpensSeriesInfo() {
        int position = first(false);
        TrendsActivity activity = start();
        item(activity, position).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(trends.get(position).getId(), next.getStringExtra("id"));
    }
}
