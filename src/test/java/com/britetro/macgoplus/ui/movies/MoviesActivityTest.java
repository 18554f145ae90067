package com.britetro.macgoplus.ui.movies;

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
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;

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

/** Movies, started behind the sign-in with the mode Home puts in extra "id". */
@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    static MoviesActivity start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesActivity.class).putExtra("id", mode);
        MoviesActivity activity = Robolectric.buildActivity(MoviesActivity.class, intent).setup().get();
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
        MoviesActivity activity = start("movies_top");
        assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Animation"), categories(activity.binding.categoryList));
        assertEquals(Arrays.asList("Desert Storm Run", "Harbour Heist"), items(activity.binding.recyclerView));
        assertEquals(0, activity.binding.categoryList.getCheckedItemPosition());
        assertTrue(IptvServer.lastRequest("movies_top").contains("\"catid\":\"11\""));
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
    }

    @Test
    public void kidsShowsItsOwnCategories() {
        MoviesActivity activity = start("kids");
        assertEquals(Arrays.asList("Animation"), categories(activity.binding.categoryList));
        assertEquals(Arrays.asList("Robo Pals", "The Lost Balloon"), items(activity.binding.recyclerView));
    }

    @Test
    public void choosingACategoryShowsItsItems() {
        MoviesActivity activity = start("movies_cat");
        ListView list = activity.binding.categoryList;
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        idleUntil("the Drama items", 10_000, () -> !activity.viewModel.getIsLoading().get()
                && activity.viewModel.getMovies().getValue() != null
                && activity.viewModel.getMovies().getValue().size() == 2
                && "Quiet River".equals(activity.viewModel.getMovies().getValue().get(0).getName()));
        assertEquals(Arrays.asList("Quiet River", "Letters Home"), items(activity.binding.recyclerView));
        assertEquals(2, list.getCheckedItemPosition());
    }

    @Test
    public void theActionButtonShowsTheSearchAndAQueryFilters() {
        MoviesActivity activity = start("movies_top");
        assertEquals(View.GONE, activity.binding.searchView.getVisibility());

        activity.binding.actionButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.searchView.getVisibility());

        activity.binding.searchView.setQuery("harbour", false);
        idleUntil(() -> activity.binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Harbour Heist"), items(activity.binding.recyclerView));

        activity.binding.searchView.setQuery("", false);
        idleUntil(() -> activity.binding.recyclerView.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anItemOpensItsDetails() {
        MoviesActivity activity = start("movies_top");
        items(activity.binding.recyclerView);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("id"));
    }
}
