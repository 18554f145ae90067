package com.britetro.macgoplus.ui.series;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import iptvserver.IptvServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Series, started behind the sign-in with the mode Home puts in extra "id". */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    static SeriesActivity start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class).putExtra("id", mode);
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        idleUntil("the items", 10_000, () -> activity.binding.recyclerView.getAdapter().getItemCount() > 0
                && !activity.viewModel.getIsLoading().get());
        return activity;
    }

    static List<String> categories(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return titles;
    }

    static List<String> items(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        idleUntil("the grid", 10_000, () -> list.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            titles.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTheCategoriesOfTheModeAndTheItemsOfTheFirst() {
        SeriesActivity activity = start("series_top");
        assertEquals(Arrays.asList("Crime", "Family"), categories(activity.binding.rvPackages));
        assertEquals(Arrays.asList("Night Precinct", "Cold Case Files"), items(activity.binding.recyclerView));
        assertTrue(IptvServer.lastRequest("series_top").contains("\"catid\":\"21\""));
    }

    @Test
    public void choosingACategoryShowsItsItems() {
        SeriesActivity activity = start("series_cat");
        assertEquals(Arrays.asList("Crime", "Family", "Documentary"), categories(activity.binding.rvPackages));
        ListView list = activity.binding.rvPackages;
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        idleUntil("the Documentary items", 10_000, () -> !activity.viewModel.getIsLoading().get()
                && activity.viewModel.getSeries().getValue() != null
                && activity.viewModel.getSeries().getValue().size() == 1);
        assertEquals(Arrays.asList("Blue Planet Stories"), items(activity.binding.recyclerView));
    }

    @Test
    public void theActionButtonShowsTheSearchAndAQueryFilters() {
        SeriesActivity activity = start("series_top");
        assertEquals(View.GONE, activity.binding.searchView.getVisibility());

        activity.binding.actionButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.searchView.getVisibility());

        activity.binding.searchView.setQuery("COLD", false);
        idleUntil(() -> activity.binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Cold Case Files"), items(activity.binding.recyclerView));
    }

    @Test
    public void anItemOpensItsDetailsWithTheIdAsAString() {
        SeriesActivity activity = start("series_top");
        items(activity.binding.recyclerView);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("402", next.getStringExtra("id"));
    }
}
