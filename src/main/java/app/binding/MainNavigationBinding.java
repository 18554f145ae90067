/*
 * Binds the settings navigation layout. The constructor maps five views, four of them found
 * through the id table and the root at slot 0, and passes the image, frame, container and
 * navigation views up to SettingsActivityBinding. No observables are tracked, so onFieldChange
 * always returns false and only invalidateAll marks the binding dirty. The view model arrives
 * under variable id 1, but executeBindings only clears the dirty flags and writes nothing to the
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;
import com.britetro.macgoplus.R;

import settings.SettingsViewModel;

public class MainNavigationBinding extends SettingsActivityBinding {
    /**
     * Maps layout ids to slots in the array that mapBindings returns; slots 1 to 4 are filled from
     * these ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 2, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.frameLayout, 1);
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.settings_navigation, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    public MainNavigationBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private MainNavigationBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (ImageView) objects[2], (FrameLayout) objects[4], (FrameLayout) objects[1], (NavigationView) objects[3]);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        invalidateAll();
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
        default:
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (1 == variableId) {
            setViewModel((SettingsViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Stores the model in the inherited viewModel field only; it sets no dirty bit and requests no
     * rebind.
     */
    public void setViewModel(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
