/*
 * Binds the user settings fragment to a UserSettingsViewModel. The two buttons at slots 1 and 2
 * get ClickHandlers with source ids 1 and 2, and these are attached on a full rebind. A click with
 * id 1 calls onSavePasswordClick and a click with id 2 calls onResetClick, and both forward to the
 * view model's navigator. The remaining views are exposed as public fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.britetro.macgoplus.R;

import app.settings.UserSettingsViewModel;
import callback.ClickHandler;

public class FragmentUserSettingsBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_focus_view, 3);
    sViewsWithIds.put(R.id.dark_theme_switch, 4);
    sViewsWithIds.put(R.id.old_password, 5);
    sViewsWithIds.put(R.id.new_password, 6);
    sViewsWithIds.put(R.id.confirm_password, 7);
  }

  public final EditText confirmPassword;

  public final Switch darkThemeSwitch;

  public final FrameLayout firstFocusView;

  public final EditText newPassword;

  public final EditText oldPassword;

  protected UserSettingsViewModel mViewModel;

  private final LinearLayout mboundView0;

  private final Button mboundView1;

  private final Button mboundView2;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback2;

  private long mDirtyFlags = -1L;

  public FragmentUserSettingsBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0, the two buttons at 1 and 2, and the five id-mapped views at 3 to
    // 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentUserSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.confirmPassword = (EditText) bindings[7];
    this.darkThemeSwitch = (Switch) bindings[4];
    this.firstFocusView = (FrameLayout) bindings[3];
    this.newPassword = (EditText) bindings[6];
    this.oldPassword = (EditText) bindings[5];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (Button) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    this.mCallback1 = new ClickHandler(this, 1);
    this.mCallback2 = new ClickHandler(this, 2);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 marks a full rebind, and it is the only bit executeBindings checks.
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
      setViewModel((UserSettingsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(UserSettingsViewModel viewModel) {
    // Stores the model only and requests no rebind; onClick reads mViewModel at the moment a click
    // arrives.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    UserSettingsViewModel viewModel = this.mViewModel;
    // Clicks that arrive before a view model is set are dropped.
    if (viewModel == null) {
      return;
    }
    // Source id 1 belongs to mCallback1 on the first button and id 2 to mCallback2 on the second;
    // any other id is ignored.
    switch (sourceId) {
      case 1:
        viewModel.onSavePasswordClick();
        break;
      case 2:
        viewModel.onResetClick();
        break;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared under the lock, so a flag set while binding runs waits for
      // the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    if ((dirtyFlags & 2L) != 0) {
      this.mboundView1.setOnClickListener(this.mCallback1);
      this.mboundView2.setOnClickListener(this.mCallback2);
    }
  }
}
