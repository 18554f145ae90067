/*
 * Robolectric tests of the trends grid. Before each test, it signs in and fetches the expected
 * list from DataManager with the "trends" mode request. start() launches TrendsActivity and waits
 * until its adapter has items. The tests compare the grid's item count, span count, visibility and
 * each title with that list, and check that tapping each item opens the details screen matching
 * its type with its id.
 */
package com.britetro.macgoplus.ui.trends;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.assertOpens;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.item;
import static com.britetro.macgoplus.ui.browse.BrowseTestBase.title;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.utils.GridLayoutManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.LayoutUtils;
import datamanager.DataManager;
import y6.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendsActivityTest {

    private List<Movie> trends;

    @Before
    public void signIn() {
        DataManager dataManager = TestSupport.signIn();
        trends = TestSupport.await(dataManager.getTrends(dataManager.buildModeRequest("trends")));
    }

    private static TrendsActivity start() {
        TrendsActivity activity = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        // Returns only once the adapter has items, so the tests can compare counts without further
        // idling.
        idleUntil(() -> activity.binding.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void showsTheTrendsInAGrid() {
        TrendsActivity activity = start();
        assertEquals(trends.size(), activity.binding.recyclerView.getAdapter().getItemCount());
        // The grid's span count must equal the column count LayoutUtils computes for this
        // activity.
        assertEquals(LayoutUtils.getGridColumnCount(activity),
                ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        for (int i = 0; i < trends.size(); i++) {
            assertEquals(trends.get(i).getName(), title(activity.binding.recyclerView, i));
        }
    }

    @Test
    public void aTrendOpensTheDetailsOfItsType() {
        TrendsActivity activity = start();
        Set<Class<?>> opened = new HashSet<>();
        for (int i = 0; i < trends.size(); i++) {
            // Type "movie" maps to MovieInfoActivity, and any other type to SeriesInfoActivity.
            Class<?> details = "movie".equals(trends.get(i).getType()) ? MovieInfoActivity.class : SeriesInfoActivity.class;
            assertOpens(activity, item(activity.binding.recyclerView, i), details, trends.get(i).getId());
            opened.add(details);
        }
        // Two classes seen means the list holds at least one movie and one other item, so both
        // branches ran.
        assertEquals(2, opened.size());
    }
}
