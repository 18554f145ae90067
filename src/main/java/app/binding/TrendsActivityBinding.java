/*
 * Abstract binding base for the trends screen. It holds the background image, the frame layout and
 * the RecyclerView of items, plus a TrendsViewModel variable. A subclass passes these views in,
 * and the constructor hands the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import v7.TrendsViewModel;

public abstract class TrendsActivityBinding extends ViewDataBinding {
    public final ImageView backgroundImage;
    public final FrameLayout frameLayout;
    public final RecyclerView recyclerView;

    protected TrendsViewModel viewModel;

    protected TrendsActivityBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView backgroundImage, FrameLayout frameLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }
}
