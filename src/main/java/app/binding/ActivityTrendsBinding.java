/*
 * Shows either a loading layout or a list for the trends screen, based on an observable loading
 * flag on the bound view model. Setting the view model, or a change to that flag, sets bits in
 * dirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits, re-reads the flag, moves its listener to the current observable and applies both
 * visibilities. The constructor invalidates everything, so the first pass runs even before a view
 * model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.R;

import v7.TrendsViewModel;

public class ActivityTrendsBinding extends TrendsActivityBinding  {

    /**
     * Views that have an id but no binding expression, keyed by resource id and giving the slot
     * mapBindings fills in the bindings array: the frame layout at 3 and the background image at
     * 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout, 3);
        sViewsWithIds.put(R.id.background_image, 4);
    }
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout loadingLayout;

    // 0x1: viewModel progress, 0x2: viewModel, 0x4: rebind everything
    private long dirtyFlags = -1L;

    public ActivityTrendsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns five views indexed by slot; slots 0 to
        // 2 come from the layout's binding tags and 3 and 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ActivityTrendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch, matching the single local
        // field id 0 used for the progress flag.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[3]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.loadingLayout = (ConstraintLayout) bindings[2];
        this.loadingLayout.setTag(null);
        this.recyclerView.setTag(null);

        // Stores this binding on the root so the data binding library can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any finer bits; 0x4 alone is enough
                // because executeBindings tests the 0x7 mask.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the id the mapper's BR table names viewModel; any other id returns false, so the
        // caller knows it was not consumed.
        if (1 == variableId) {
            setViewModel((TrendsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(TrendsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the progress observable registered in executeBindings; any
                // other id reports no change.
                return onChangeViewModelProgress((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(ObservableBoolean ViewModelProgress, int fieldId) {
        // Field id 0 stands for the whole observable, which is how an ObservableBoolean reports
        // set(); returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        base.BaseViewModel viewModel = this.viewModel;
        ObservableBoolean ViewModelProgress = null;
        int loadingLayoutVisibility = 0;
        int recyclerViewVisibility = 0;
        boolean viewModelProgressValue = false;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.progress
                ViewModelProgress = viewModel.getIsLoading();
            }
            // Moves the local field 0 listener to the current observable, or drops it when the
            // view model or its flag is null, so a replaced view model stops driving these views.
            updateRegistration(0, ViewModelProgress);

            // With no view model or no observable the flag stays false, so the list is shown and
            // the loading layout is hidden.
            if (ViewModelProgress != null) {
                viewModelProgressValue = ViewModelProgress.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelProgressValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // the loading layout is shown while loading, the list otherwise
            loadingLayoutVisibility = ((viewModelProgressValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            recyclerViewVisibility = ((viewModelProgressValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The views are only touched when one of the three input bits was set.
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }
}
