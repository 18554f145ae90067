/*
 * Binding for the YouTube player layout that maps the root and the player view and holds a
 * controller field. There are no expressions or observables, so invalidateAll only marks it
 * pending and executeBindings only clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.britetro.macgoplus.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import y7.YouTubePlayerController;

public class ActivityYoutubeBinding extends YoutubeBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The player view sits at slot 1; slot 0 is the root, giving the count of 2.
        sViewsWithIds.put(R.id.youtube_player_view, 1);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ActivityYoutubeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivityYoutubeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observables; the player view is the base class's only view parameter.
        super(bindingComponent, root, 0
            , (YouTubePlayerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        if (1 == variableId) {
            // Id 1 takes the controller and returns true; any other id is left unset and returns
            // false.
            setController((YouTubePlayerController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setController(YouTubePlayerController Controller) {
        // Stored without a dirty bit or a rebind, since no expression reads it.
        this.controller = Controller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero makes hasPendingBindings false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
