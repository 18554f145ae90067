/*
 * Abstract base for the series list binding: it keeps final references to the list screen's views
 * and a view model slot that the subclass fills and reads when binding. SeriesListBinding maps the
 * inflated layout once and passes the views into this constructor, so every view lookup happens at
 * construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.ui.series.SeriesViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel and null until then; the subclass checks for null before
     * each use.
     */
    protected SeriesViewModel mViewModel;
    public final ImageView backgroundImage;
    public final Button actionButton;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final ListView rvPackages;
    public final RecyclerView recyclerView;
    public final SearchView searchView;

    protected ListFragmentBinding(Object component, View root, int localFieldCount, ImageView backgroundImage, Button actionButton,
            ConstraintLayout contentLayout, FrameLayout frameLayout, ListView rvPackages, RecyclerView recyclerView,
            SearchView searchView) {
        super(component, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.rvPackages = rvPackages;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }
}
