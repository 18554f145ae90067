/*
 * Shared tests for a browse screen, run once per subclass. Each subclass supplies the screen
 * class, the details screen an item opens, how to fetch a category's items through DataManager,
 * how to name and identify an item, and the modes the screen takes as its "id" extra. Each test
 * fetches categories and items straight from the server with await and compares them with the
 * category list and poster grid on screen. The public static helpers read the grid through its
 * adapter or its bound view holders. A fresh sign-in before each test provides the DataManager the
 * fetches use.
 */
package com.britetro.macgoplus.ui.browse;

import static com.britetro.macgoplus.TestSupport.await;
import static com.britetro.macgoplus.TestSupport.idleUntil;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.adapter.PosterAdapter;
import com.britetro.macgoplus.utils.GridLayoutManager;

import datamanager.DataManager;
import entity.Category;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public abstract class BrowseTestBase<T> {

    private final Class<? extends BrowseActivity<?, ?, T>> screen;
    private final Class<?> details;
    /**
     * Builds the Single for one category request; its answer is the expected grid contents for
     * that category.
     */
    private final BiFunction<DataManager, JSONObject, Single<List<T>>> items;
    private final Function<T, String> name;
    private final Function<T, String> id;
    /**
     * Modes as put in the intent; the first test covers all of them, the others only the first.
     */
    private final String[] modes;
    private DataManager dataManager;

    protected BrowseTestBase(Class<? extends BrowseActivity<?, ?, T>> screen, Class<?> details,
            BiFunction<DataManager, JSONObject, Single<List<T>>> items, Function<T, String> name, Function<T, String> id,
            String... modes) {
        this.screen = screen;
        this.details = details;
        this.items = items;
        this.name = name;
        this.id = id;
        this.modes = modes;
    }

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    /**
     * Scrolling asks the RecyclerView to bind the position, but the view holder exists only after
     * a layout pass, which idling the main looper provides.
     */
    public static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    public static <I> List<String> names(List<I> items, Function<I, String> name) {
        return items.stream().map(name).collect(toList());
    }

    @SuppressWarnings("unchecked")
    public static <I> List<I> shown(RecyclerView list) {
        PosterAdapter<I> adapter = (PosterAdapter<I>) list.getAdapter();
        return IntStream.range(0, adapter.getItemCount()).mapToObj(adapter::getItem).collect(toList());
    }

    /**
     * No looper idle comes before reading the intent, so the click must start the activity within
     * itself; the id extra must match the given id.
     */
    public static void assertOpens(Activity activity, View view, Class<?> next, String id) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
    }

    private List<Category> categories(String mode) {
        return await(dataManager.getCategories(dataManager.buildModeRequest(mode)));
    }

    private List<String> itemNames(String mode, Category category) {
        return names(await(items.apply(dataManager, dataManager.buildCategoryRequest(mode, category.getId()))), name);
    }

    private List<String> shownNames(Activity activity) {
        return names(BrowseTestBase.<T>shown(activity.findViewById(R.id.recycler_view)), name);
    }

    /**
     * Returns once the grid shows at least one item, which the first category's answer provides.
     */
    private Activity start(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", mode);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> !shownNames(activity).isEmpty());
        return activity;
    }

    @Test
    public void showsTheCategoriesOfEachModeAndTheItemsOfTheFirstInAGrid() {
        for (String mode : modes) {
            List<Category> categories = categories(mode);
            List<String> firstItems = itemNames(mode, categories.get(0));
            Activity activity = start(mode);
            ListView list = activity.findViewById(R.id.rv_packages);
            RecyclerView grid = activity.findViewById(R.id.recycler_view);
            // mode is the assertion message, naming the failing mode; list rows are compared by
            // their string form against category titles.
            assertEquals(mode, names(categories, Category::getTitle),
                    IntStream.range(0, list.getCount()).mapToObj(i -> String.valueOf(list.getItemAtPosition(i))).collect(toList()));
            // The first category is expected to be checked on entry.
            assertEquals(mode, 0, list.getCheckedItemPosition());
            assertEquals(mode, firstItems, shownNames(activity));
            assertEquals(firstItems.get(0), title(grid, 0));
            assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
            assertEquals(View.VISIBLE, grid.getVisibility());
        }
    }

    @Test
    public void choosingACategoryShowsItsItems() {
        List<Category> categories = categories(modes[0]);
        int last = categories.size() - 1;
        List<String> lastItems = itemNames(modes[0], categories.get(last));
        Activity activity = start(modes[0]);
        ListView list = activity.findViewById(R.id.rv_packages);
        List<String> firstItems = shownNames(activity);
        TestScheduler slow = new TestScheduler(); // the first choice's answer comes after the last one's
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> slow);
        // With the held scheduler in place, the first category's fetch waits. The reset before the
        // next click lets the last category's fetch run on the real io scheduler.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        RxJavaPlugins.reset();
        list.performItemClick(list.getChildAt(last), last, list.getItemIdAtPosition(last));
        idleUntil(() -> lastItems.equals(shownNames(activity)));
        // Releasing the first answer late must not replace the last choice's items, so the grid
        // keeps the last category and its checked row.
        slow.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lastItems, shownNames(activity));
        // The first and last categories must differ, or the check above could not tell them apart.
        assertTrue(!firstItems.equals(lastItems));
        assertEquals(last, list.getCheckedItemPosition());
    }

    @Test
    public void theActionButtonShowsTheSearchAndAQueryFilters() {
        Activity activity = start(modes[0]);
        List<String> all = shownNames(activity);
        // For example, if the last shown name were Sample Title, the query is Samp, and expected
        // keeps every name containing samp in any case, in grid order.
        String wanted = all.get(all.size() - 1);
        String query = wanted.substring(0, Math.min(4, wanted.length()));
        List<String> expected = all.stream().filter(n -> n.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))).collect(toList());
        SearchView search = activity.findViewById(R.id.search_view);
        assertEquals(View.GONE, search.getVisibility());
        activity.findViewById(R.id.action_button).performClick();
        assertEquals(View.VISIBLE, search.getVisibility());

        // The query is set in upper case to show that matching ignores case; false filters as
        // typed without submitting.
        search.setQuery(query.toUpperCase(Locale.ROOT), false);
        idleUntil(() -> expected.equals(shownNames(activity)));
        assertTrue(expected.contains(wanted));
        search.setQuery("no such item", false);
        idleUntil(() -> shownNames(activity).isEmpty());
        // Clearing the query brings back the full list in its original order.
        search.setQuery("", false);
        idleUntil(() -> all.equals(shownNames(activity)));
    }

    @Test
    public void anItemOpensItsDetails() {
        Activity activity = start(modes[0]);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The details intent must carry the id of the first item the adapter holds.
        assertOpens(activity, item(grid, 0), details, id.apply(BrowseTestBase.<T>shown(grid).get(0)));
    }
}
