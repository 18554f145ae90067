/*
 * Binds the series list layout to a SeriesViewModel: a loading layout is visible while isLoading
 * is true and the content layout and RecyclerView are hidden, and the reverse otherwise; the
 * action button calls onSearchClicked. mDirtyFlags collects bits from setViewModel, the observed
 * loading flag and invalidateAll. requestRebind schedules executeBindings, which swaps the bits
 * out under the lock and writes only the affected views.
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
import com.britetro.macgoplus.ui.series.SeriesViewModel;

public class SeriesListBinding extends ListFragmentBinding implements ClickHandler.ClickCallback {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means loading changed, bit 2 model replaced, bit 4 full rebind; -1 is replaced by 4 in
     * the constructor before any binding runs.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView4;
    private final View.OnClickListener mCallback1;

    static {
        SparseIntArray sparseIntArray = sViewsWithIds;
        sparseIntArray.put(R.id.frameLayout, 5);
        sparseIntArray.put(R.id.background_image, 6);
        sparseIntArray.put(R.id.rv_packages, 7);
        sparseIntArray.put(R.id.search_view, 8);
    }

    public SeriesListBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
    }

    private SeriesListBinding(final DataBindingComponent component, final View view, final Object[] elements) {
        // The ListView in slot 7 becomes rvPackages and the RecyclerView in slot 1 becomes
        // recyclerView, as ListFragmentBinding's parameter order decides.
        super(component, view, 1, (ImageView) elements[6], (Button) elements[3], (ConstraintLayout) elements[2],
                (FrameLayout) elements[5], (ListView) elements[7], (RecyclerView) elements[1], (SearchView) elements[8]);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        mboundView0 = (ConstraintLayout) elements[0];
        mboundView0.setTag(null);
        mboundView4 = (ConstraintLayout) elements[4];
        mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        long extraFlags;
        long altValue;
        // Because the flags are snapshotted and zeroed under the lock, a change that arrives
        // mid-bind sets a new bit and triggers another pass.
        synchronized (this) {
            altValue = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableBoolean liveData = null;
        final SeriesViewModel mViewModel = this.mViewModel;
        int i2 = 0;
        // Nonzero for a loading change, a new model or a full rebind; each of these reloads the
        // loading state.
        long viewModelFlags = altValue & 0x7L;
        int integerValue;
        if (viewModelFlags != 0L) {
            if (mViewModel != null) {
                liveData = mViewModel.getIsLoading();
            }
            // Binds local field 0 to the current observable and drops the old one, so its set
            // calls reach onFieldChange.
            this.updateRegistration(0, liveData);
            boolean value;
            if (liveData != null) {
                value = liveData.get();
            } else {
                // No model or no observable counts as not loading: the content is visible and the
                // loading layout is gone.
                value = false;
            }
            if (viewModelFlags != 0L) {
                if (value) {
                    flags = (altValue | 0x10L);
                    extraFlags = 64L;
                } else {
                    flags = (altValue | 0x8L);
                    extraFlags = 32L;
                }
                altValue = flags | extraFlags;
            }
            // the loading layout is shown while loading, the content otherwise
            integerValue = value ? 0 : 8;
            // Example: loading true gives i2 = 8 (GONE) for the content and list, and integerValue
            // 0 (VISIBLE) for the loading layout in slot 4.
            if (value) {
                i2 = 8;
            }
        } else {
            integerValue = 0;
        }
        // Only a full rebind attaches the listener; because onClick reads mViewModel at click
        // time, a later model swap needs no new listener.
        if ((0x4L & altValue) != 0x0L) {
            this.actionButton.setOnClickListener(this.mCallback1);
        }
        if ((altValue & 0x7L) != 0x0L) {
            this.contentLayout.setVisibility(i2);
            mboundView4.setVisibility(integerValue);
            this.recyclerView.setVisibility(i2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModelState((ObservableBoolean) o, n2);
            }
        }
    }

    private boolean onChangeViewModelState(final ObservableBoolean observableLoading, final int n) {
        // A whole-value change of the boolean, fieldId 0, marks bit 1 and returns true, so the
        // binding schedules a rebind.
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        if (1 != n) {
            b = false;
        } else {
            this.setViewModel((SeriesViewModel) o);
        }
        return b;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public void setViewModel(final SeriesViewModel mViewModel) {
        // Bit 2 makes the next pass recompute visibility against the new model and re-register its
        // loading observable; property 1 is then notified.
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        final SeriesViewModel mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.onSearchClicked();
        }
    }
}
