/*
 * Binds the intro screen to an IntroPresenter. The button at slot 1 routes its click to
 * retrySubmit, and the progress bar at slot 2 is shown or hidden from the presenter's isLoading
 * ObservableBoolean. The binding observes that boolean as local field 0, so a change makes
 * onFieldChange set a dirty bit, and the next executeBindings re-reads the value and updates the
 * bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.intro.IntroPresenter;

import callback.ClickHandler;

public class ActivityIntroBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.username_input, 3);
    sViewsWithIds.put(R.id.password_input, 4);
    sViewsWithIds.put(R.id.show_password_checkbox, 5);
    sViewsWithIds.put(R.id.active_code_checkbox, 6);
    sViewsWithIds.put(R.id.device_id_text, 7);
    sViewsWithIds.put(R.id.message_text, 8);
  }

  public final CheckBox activeCodeCheckbox;

  public final TextView deviceIdText;

  public final TextView messageText;

  public final EditText passwordInput;

  public final CheckBox showPasswordCheckbox;

  public final EditText usernameInput;

  protected IntroPresenter mViewModel;

  private final ConstraintLayout mboundView0;

  private final Button mboundView1;

  private final ProgressBar mboundView2;

  private final View.OnClickListener mCallback1;

  /**
   * Bit 1 means isLoading changed, bit 2 means the view model changed, and bit 4 means a full
   * rebind; -1 holds every bit until the constructor's invalidateAll replaces it.
   */
  private long mDirtyFlags = -1L;

  public ActivityIntroBinding(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root at 0, the button at 1, the progress bar at 2, and the six id-mapped
    // views at 3 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityIntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed here, the isLoading ObservableBoolean, which is registered in
    // executeBindings.
    super(bindingComponent, root, 1);
    this.activeCodeCheckbox = (CheckBox) bindings[6];
    this.deviceIdText = (TextView) bindings[7];
    this.messageText = (TextView) bindings[8];
    this.passwordInput = (EditText) bindings[4];
    this.showPasswordCheckbox = (CheckBox) bindings[5];
    this.usernameInput = (EditText) bindings[3];
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Button) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (ProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    this.mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 4L;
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
      setViewModel((IntroPresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(IntroPresenter viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the isLoading observable, and a fieldId of 0 denotes a change to that whole
    // observable.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      // Returning true tells the base class that a rebind is needed.
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Only source id 1 exists in this binding, and a click with no presenter set does nothing.
    if (sourceId == 1 && this.mViewModel != null) {
      this.mViewModel.retrySubmit();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    IntroPresenter viewModel = this.mViewModel;
    ObservableBoolean viewModelIsLoading = null;
    boolean isLoading = false;
    // Mask 7 covers every bit, so the loading state is re-read for any kind of change.
    if ((dirtyFlags & 7L) != 0) {
      if (viewModel != null) {
        viewModelIsLoading = viewModel.getIsLoading();
      }
      // Re-registering swaps the observed object: a new presenter's isLoading replaces the old
      // one, and null unregisters.
      updateRegistration(0, viewModelIsLoading);
      if (viewModelIsLoading != null) {
        isLoading = viewModelIsLoading.get();
      }
    }
    if ((dirtyFlags & 4L) != 0) {
      this.mboundView1.setOnClickListener(this.mCallback1);
    }
    if ((dirtyFlags & 7L) != 0) {
      // With no presenter or a null observable, isLoading stays false and the bar is gone. For
      // example, when the presenter sets isLoading to true, bit 1 is raised and this pass makes
      // the bar VISIBLE.
      this.mboundView2.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
  }
}
