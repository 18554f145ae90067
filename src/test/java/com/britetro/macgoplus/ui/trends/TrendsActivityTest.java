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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.LayoutUtils;

/** Trends, started behind the sign-in: the stand-in's trending items in a grid; movies and series open their details. */
@RunWith(RobolectricTestRunner.class)
public class TrendsActivityTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    private static TrendsActivity start() {
        TrendsActivity activity = Robolectric.buildActivity(TrendsActivity.class).setup().get();
        idleUntil("the trends", 10_000, () -> activity.binding.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static View item(TrendsActivity activity, int position) {
        idleUntil("trend " + position, 10_000,
                () -> activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheTrendsInAGrid() {
        TrendsActivity activity = start();
        assertEquals(5, activity.binding.recyclerView.getAdapter().getItemCount());
        assertTrue(activity.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(LayoutUtils.getGridColumnCount(activity),
                ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("Quiet River", ((TextView) item(activity, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
    }

    @Test
    public void aMovieOpensMovieInfo() {
        TrendsActivity activity = start();
        item(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("305", next.getStringExtra("id"));
    }

    @Test
    public void aSeriesOpensSeriesInfo() {
        TrendsActivity activity = start();
        item(activity, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("id"));
    }
}
