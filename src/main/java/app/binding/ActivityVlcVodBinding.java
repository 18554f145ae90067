/*
 * Binding for the VLC playback layout that exposes three views (the root, the video layout and the
 * loading bar) and a controller field. It has no binding expressions, so nothing is watched and
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.britetro.macgoplus.R;

import org.videolan.libvlc.util.VLCVideoLayout;

import x7.VlcPlayerController;

public class ActivityVlcVodBinding extends VlcVodBindingBase  {

    /**
     * The video layout takes slot 1 and the loading bar slot 2; the root is slot 0, which is why
     * mapBindings is asked for 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_layout, 1);
        sViewsWithIds.put(R.id.loading, 2);
    }
    private long dirtyFlags = -1L;

    public ActivityVlcVodBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ActivityVlcVodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observables are watched; the views follow the base constructor's
        // parameter order, not their slot numbers.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (RelativeLayout) bindings[0]
            , (VLCVideoLayout) bindings[1]
            );
        // The root is held by the base class here, taken from slot 0.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Id 1 takes the controller; the cast throws ClassCastException for any other type.
        if (1 == variableId) {
            setController((VlcPlayerController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setController(VlcPlayerController Controller) {
        // Only stores the controller: no expression reads it, so no dirty bit or rebind is needed.
        this.controller = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so this reports no change for any input.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
