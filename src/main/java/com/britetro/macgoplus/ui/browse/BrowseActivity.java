/*
 * Base for poster-browsing screens with a category list, a search box and a poster grid. The
 * subclass must call setupBrowse with its views before anything else here runs; it reads the mode
 * from the "id" extra, observes categories and items, and starts the category load. When
 * categories arrive the first one is selected, which loads its items into the grid, and typed text
 * filters those items in the view model. openDetails opens a details screen with a shared poster
 * transition.
 */
package com.britetro.macgoplus.ui.browse;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LayoutUtils;

import base.BaseActivity;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.PosterAdapter;
import com.britetro.macgoplus.utils.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import entity.Category;

public abstract class BrowseActivity<B extends ViewDataBinding, V extends BrowseViewModel<T>, T> extends BaseActivity<B, V> implements BrowseNavigator {

    private V viewModel;
    private PosterAdapter<T> adapter;
    private ArrayAdapter<String> categoryAdapter;
    private final List<Category> categories = new ArrayList<>();
    private ListView categoryList;
    private SearchView searchView;
    private String mode;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    protected void setupBrowse(V viewModel, ListView categoryList, RecyclerView recyclerView, SearchView searchView, PosterAdapter<T> adapter) {
        this.viewModel = viewModel;
        this.categoryList = categoryList;
        this.searchView = searchView;
        this.adapter = adapter;
        // Null when the extra is absent; it is passed unchanged to both the category and the item
        // loads.
        mode = getIntent().getStringExtra("id");
        // Lets the view model's onSearchClicked reach this activity.
        viewModel.setNavigator(this);

        // The activated row layout highlights the row marked with setItemChecked.
        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, new ArrayList<>());
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener((parent, view, position, id) -> selectCategory(position));
        recyclerView.setLayoutManager(new GridLayoutManager(this, LayoutUtils.getGridColumnCountWithSidebar(this), 1, false));
        recyclerView.setAdapter(adapter);
        // Filtering on every text change updates the grid as the user types; an empty query
        // restores the full list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                viewModel.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                viewModel.search(newText);
                return true;
            }
        });

        // Observers follow this activity's lifecycle, so no updates arrive after it is destroyed.
        viewModel.getCategories().observe(this, this::showCategories);
        viewModel.getItems().observe(this, adapter::setItems);
        viewModel.loadCategories(mode);
    }

    /**
     * Category objects are kept in the same order as the titles in categoryAdapter, so a row
     * position finds its Category. The first category is selected automatically; an empty list
     * leaves the grid as it was.
     */
    private void showCategories(List<Category> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getTitle());
        }
        categoryAdapter.clear();
        categoryAdapter.addAll(titles);
        if (!categories.isEmpty()) {
            selectCategory(0);
        }
    }

    private void selectCategory(int position) {
        // The position is not checked, so it must lie within the category list.
        categoryList.setItemChecked(position, true);
        viewModel.loadItems(mode, categories.get(position).getId());
    }

    @Override
    public void onSearchClicked() {
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconified(false);
        searchView.requestFocus();
    }

    /**
     * For subclasses' click handlers, which get a position from their adapter listener.
     */
    protected T getItem(int position) {
        return adapter.getItem(position);
    }

    protected void openDetails(View itemView, Class<?> detailsActivity, String id) {
        Intent detailIntent = new Intent(this, detailsActivity);
        detailIntent.putExtra("id", id);
        // The poster animates only if the details layout has a view with the same
        // transition_poster name.
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this,
                        itemView.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent, options.toBundle());
    }
}
