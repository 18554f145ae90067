/*
 * Binds the home screen layout to a HomeViewModel. The constructor looks up fourteen views and
 * gives ten buttons each a ClickHandler whose source id is that button's slot, and executeBindings
 * attaches those handlers on a full rebind. A click comes back through onClick with its source id,
 * which is switched to the matching HomeViewModel open method. Dirty flags, read and written while
 * synchronized on the binding, record what changed so executeBindings knows what to redo.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickHandler;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.home.HomeViewModel;

public class ActivityHomeBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
    /**
     * Only the three views at slots 11 to 13 are located by view id here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.account_type, 11);
        sViewsWithIds.put(R.id.movies_recycler_view, 12);
        sViewsWithIds.put(R.id.series_recycler_view, 13);
    }

    public final TextView accountType;
    public final RecyclerView moviesRecyclerView;
    public final RecyclerView seriesRecyclerView;
    public final Button liveButton;
    public final Button trendsButton;
    public final Button settingsButton;
    public final Button shahidMoviesButton;
    public final Button topMoviesButton;
    public final Button topSeriesButton;
    public final Button netflixMoviesButton;
    public final Button catMoviesButton;
    public final Button catSeriesButton;
    public final Button kidsButton;

    private final LinearLayout mboundView0;
    /**
     * Indexed by source id 1 to 10, which is why there are 11 entries and slot 0 stays null.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[11];
    protected HomeViewModel mViewModel;

    // 0x1: viewModel, 0x2: rebind everything
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        // 14 is the size of the bindings array: the root at 0, the ten buttons at 1 to 10, and the
        // three id-mapped views at 11 to 13.
        this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
    }

    private ActivityHomeBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.liveButton = (Button) bindings[1];
        this.trendsButton = (Button) bindings[2];
        this.settingsButton = (Button) bindings[3];
        this.shahidMoviesButton = (Button) bindings[4];
        this.topMoviesButton = (Button) bindings[5];
        this.topSeriesButton = (Button) bindings[6];
        this.netflixMoviesButton = (Button) bindings[7];
        this.catMoviesButton = (Button) bindings[8];
        this.catSeriesButton = (Button) bindings[9];
        this.kidsButton = (Button) bindings[10];
        this.accountType = (TextView) bindings[11];
        this.moviesRecyclerView = (RecyclerView) bindings[12];
        this.seriesRecyclerView = (RecyclerView) bindings[13];
        // Source id i equals the button's bindings slot, so onClick's case numbers must stay in
        // step with slots 1 to 10 (1 is liveButton, 10 is kidsButton).
        for (int i = 1; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
            mCallbacks[i] = new ClickHandler(this, i);
        }
        setRootTag(root);
        // Sets the full-rebind flag so that the first executeBindings attaches the click
        // listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending flags with the full-rebind bit instead of OR-ing it in.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the viewModel variable; any other id returns false, so the caller knows
        // the value was not taken.
        if (1 == variableId) {
            setViewModel((HomeViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Only bit 0x1 is set here, and executeBindings acts only on 0x2, so a later model
            // change rebinds nothing. Clicks still reach the new model because onClick reads
            // mViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        HomeViewModel viewModel = this.mViewModel;
        // Clicks that arrive before a view model is set are ignored.
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1: viewModel.openLive(); break;
            case 2: viewModel.openTrends2(); break;
            case 3: viewModel.openSettings2(); break;
            case 4: viewModel.openShahidMovies2(); break;
            case 5: viewModel.openTopMovies2(); break;
            case 6: viewModel.openTopSeries2(); break;
            case 7: viewModel.openNetflixMovies2(); break;
            case 8: viewModel.openCatMovies2(); break;
            case 9: viewModel.openCatSeries2(); break;
            case 10: viewModel.openKids2(); break;
            default: break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so flags raised while binding runs
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full rebind, and the same ClickHandler objects are reused
        // each time.
        if ((dirtyFlags & 0x2L) != 0) {
            liveButton.setOnClickListener(mCallbacks[1]);
            trendsButton.setOnClickListener(mCallbacks[2]);
            settingsButton.setOnClickListener(mCallbacks[3]);
            shahidMoviesButton.setOnClickListener(mCallbacks[4]);
            topMoviesButton.setOnClickListener(mCallbacks[5]);
            topSeriesButton.setOnClickListener(mCallbacks[6]);
            netflixMoviesButton.setOnClickListener(mCallbacks[7]);
            catMoviesButton.setOnClickListener(mCallbacks[8]);
            catSeriesButton.setOnClickListener(mCallbacks[9]);
            kidsButton.setOnClickListener(mCallbacks[10]);
        }
    }
}
