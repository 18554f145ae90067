/*
 * Binds the user info fragment layout. It maps five views, passes the four text views to
 * UserInfoBinding, and stores the view model given through setVariable. executeBindings only
 * clears the dirty flags, so no view text is set here, and setViewModel stores the model without
 * marking anything dirty or requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.britetro.macgoplus.R;

import userinfo.UserInfoViewModel;

public class FragmentUserInfoBinding extends UserInfoBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.username_view, 1);
    sViewsWithIds.put(R.id.expiry_view, 2);
    sViewsWithIds.put(R.id.mac_view, 3);
    sViewsWithIds.put(R.id.version_view, 4);
  }

  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentUserInfoBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow UserInfoBinding's parameter order (expiry, mac, username, version), not
    // slot order, so slots 2, 3, 1 and 4 are passed in that order.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      // Variable id 1 is the view model; other ids return false.
      setViewModel((UserInfoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(UserInfoViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }
}
