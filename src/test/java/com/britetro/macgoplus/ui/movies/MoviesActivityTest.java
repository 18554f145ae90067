package com.britetro.macgoplus.ui.movies;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.adapter.MovieAdapter;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import datamanager.DataManager;
import entity.Category;
import model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movies, started behind the sign-in with the mode Home puts in extra "id". */
@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {

    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    /** The stand-in's categories of a mode. */
    private List<Category> categories(String mode) {
        return TestSupport.await(dataManager.getLiveCategories(dataManager.buildModeRequest(mode)));
    }

    /** The stand-in's item names of one category of a mode. */
    private List<String> items(String mode, Category category) {
        List<String> names = new ArrayList<>();
        for (Channel movie : TestSupport.await(dataManager.getMoviesLatest(dataManager.buildCategoryRequest(mode, category.getId())))) {
            names.add(movie.getName());
        }
        return names;
    }

    private static MoviesActivity start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesActivity.class).putExtra("id", mode);
        MoviesActivity activity = Robolectric.buildActivity(MoviesActivity.class, intent).setup().get();
        idleUntil("the items", 10_000, () -> activity.binding.recyclerView.getAdapter().getItemCount() > 0
                && !activity.viewModel.getIsLoading().get());
        return activity;
    }

    private static List<String> shownCategories(MoviesActivity activity) {
        ListView list = activity.binding.categoryList;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return titles;
    }

    private static List<String> shownItems(MoviesActivity activity) {
        MovieAdapter adapter = (MovieAdapter) activity.binding.recyclerView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    private static View item(MoviesActivity activity, int position) {
        idleUntil("item " + position, 10_000,
                () -> activity.binding.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(List<Category> categories) {
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getTitle());
        }
        return titles;
    }

    @Test
    public void showsTheCategoriesOfTheModeAndTheItemsOfTheFirstInAGrid() {
        List<Category> categories = categories("movies_top");
        List<String> firstItems = items("movies_top", categories.get(0));
        MoviesActivity activity = start("movies_top");

        assertEquals(titles(categories), shownCategories(activity));
        assertEquals(0, activity.binding.categoryList.getCheckedItemPosition());
        assertEquals(firstItems, shownItems(activity));
        assertEquals(firstItems.get(0), ((TextView) item(activity, 0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.binding.recyclerView.getLayoutManager() instanceof com.britetro.macgoplus.utils.GridLayoutManager);
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
    }

    @Test
    public void eachModeShowsItsOwnCategories() {
        for (String mode : new String[] {"movies_shahid", "movies_netflix", "movies_cat", "kids"}) {
            List<Category> categories = categories(mode);
            List<String> firstItems = items(mode, categories.get(0));
            MoviesActivity activity = start(mode);
            assertEquals(mode, titles(categories), shownCategories(activity));
            assertEquals(mode, firstItems, shownItems(activity));
        }
    }

    @Test
    public void choosingACategoryShowsItsItems() {
        List<Category> categories = categories("movies_top");
        int last = categories.size() - 1;
        List<String> lastItems = items("movies_top", categories.get(last));
        MoviesActivity activity = start("movies_top");

        ListView list = activity.binding.categoryList;
        list.performItemClick(list.getChildAt(last), last, list.getItemIdAtPosition(last));
        idleUntil("the items of " + categories.get(last).getTitle(), 10_000,
                () -> !activity.viewModel.getIsLoading().get() && lastItems.equals(shownItems(activity)));
        assertEquals(last, list.getCheckedItemPosition());
    }

    @Test
    public void theActionButtonShowsTheSearchAndAQueryFilters() {
        MoviesActivity activity = start("movies_top");
        List<String> all = shownItems(activity);
        String wanted = all.get(all.size() - 1);
        String query = wanted.substring(0, Math.min(4, wanted.length())).toUpperCase(Locale.ROOT);
        List<String> expected = new ArrayList<>();
        for (String name : all) {
            if (name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                expected.add(name);
            }
        }
        assertEquals(View.GONE, activity.binding.searchView.getVisibility());

        activity.binding.actionButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.searchView.getVisibility());

        activity.binding.searchView.setQuery(query, false);
        idleUntil(() -> expected.equals(shownItems(activity)));
        assertTrue(expected.contains(wanted));

        activity.binding.searchView.setQuery("no such movie", false);
        idleUntil(() -> shownItems(activity).isEmpty());

        activity.binding.searchView.setQuery("", false);
        idleUntil(() -> all.equals(shownItems(activity)));
        assertFalse(all.isEmpty());
    }

    @Test
    public void anItemOpensItsDetails() {
        MoviesActivity activity = start("movies_top");
        String id = ((MovieAdapter) activity.binding.recyclerView.getAdapter()).getItem(0).getId();
        item(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }
}
