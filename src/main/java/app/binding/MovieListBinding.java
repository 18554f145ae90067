/*
 * Binds the movie list layout to a MoviesViewModel: a loading layout is shown while the model's
 * isLoading flag is true, the content layout and list otherwise, and search button clicks go to
 * the model. setViewModel, changes to the observed loading flag and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views that depend on them. Loading changes are only observed once a
 * model is set, because the ObservableBoolean is registered inside executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.movies.MoviesViewModel;

public class MovieListBinding extends MoviesBindingBase implements ClickHandler.ClickCallback {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the loading flag changed, bit 2 the view model was replaced, bit 4 a full
     * rebind; mask 7 covers all three. Starting at -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView4;
    private final View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.frameLayout, 5);
        sViewsWithIds.put(R.id.background_image, 6);
        sViewsWithIds.put(R.id.rv_packages, 7);
        sViewsWithIds.put(R.id.search_view, 8);
    }

    public MovieListBinding(DataBindingComponent component, View view) {
        // mapBindings returns nine slots: 5 to 8 come from the id table, the rest from views the
        // layout marks for binding, with slot 0 cast to the root.
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
    }

    private MovieListBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1, (ImageView) objects[6], (Button) objects[3], (ConstraintLayout) objects[2], (FrameLayout) objects[5],
                (RecyclerView) objects[1], (ListView) objects[7], (SearchView) objects[8]);
        this.searchButton.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (ConstraintLayout) objects[4];
        this.mboundView4.setTag(null);
        this.moviesList.setTag(null);
        setRootTag(view);
        // onClick ignores its source id, so this single listener always leads to onSearchClicked.
        this.mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    private boolean onChangeViewModelState(ObservableBoolean observableLoading, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports when set; marking bit 1
        // makes the next executeBindings recompute the visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeViewModelState((ObservableBoolean) object, fieldId);
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (1 == variableId) {
            setViewModel((MoviesViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public void setViewModel(MoviesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        MoviesViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onSearchClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean observableLoading = null;
        MoviesViewModel viewModel = this.mViewModel;
        int contentVisibility = 0;
        long viewModelFlags = dirtyFlags & 7L;
        int loadingVisibility;
        if (viewModelFlags != 0L) {
            if (viewModel != null) {
                observableLoading = viewModel.getIsLoading();
            }
            // Registers a listener on the current loading observable under local field 0,
            // replacing any earlier one, so its later changes reach onFieldChange; with no model,
            // null is passed and the old registration is dropped.
            updateRegistration(0, observableLoading);
            boolean loading;
            // With no model or no observable, loading counts as false, so the content shows and
            // the loading layout is hidden.
            if (observableLoading != null) {
                loading = observableLoading.get();
            } else {
                loading = false;
            }
            if (viewModelFlags != 0L) {
                long flags;
                long extraFlags;
                if (loading) {
                    flags = dirtyFlags | 0x10L;
                    extraFlags = 64L;
                } else {
                    flags = dirtyFlags | 8L;
                    extraFlags = 32L;
                }
                dirtyFlags = flags | extraFlags;
            }
            // the loading layout is shown while loading, the content otherwise
            loadingVisibility = loading ? 0 : 8;
            if (loading) {
                contentVisibility = 8;
            }
        } else {
            loadingVisibility = 0;
        }
        // The click listener is attached only on a full rebind, which the constructor triggers
        // once; a later model swap needs no new listener because onClick reads mViewModel at click
        // time.
        if ((4L & dirtyFlags) != 0L) {
            this.searchButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.contentLayout.setVisibility(contentVisibility);
            this.mboundView4.setVisibility(loadingVisibility);
            this.moviesList.setVisibility(contentVisibility);
        }
    }
}
