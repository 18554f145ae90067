/*
 * Binds the live-channel screen. It maps the inflated layout's views into the base fields,
 * connects four buttons to presenter actions, and shows or hides the channels panel from the view
 * model's loading flag. Pending work is tracked as bits in mDirtyFlags: 1 means the loading
 * observable changed, 2 means the presenter was replaced, and 4 means a full invalidation.
 * executeBindings takes a snapshot of those bits, clears them, and recomputes only the groups the
 * snapshot touches. Each click goes through a ClickHandler tagged with an id from 1 to 4, which
 * calls back into onClick. onClick dispatches to the presenter when one is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.live.LivePresenter;

import callback.ClickHandler;
import base.BaseViewModel;

import org.videolan.libvlc.util.VLCVideoLayout;

public class LiveBindingImpl extends LiveBindingBase implements ClickHandler.ClickCallback {
  /**
   * Maps layout resource ids to their slots in the bindings array for the views filled in at
   * indices 6 to 25; indices 0 to 5 are the root, the four buttons and the channels panel, whose
   * tags the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * The root ConstraintLayout, taken from index 0 of the mapped bindings.
   */
  private final ConstraintLayout mboundView0;

  private final View.OnClickListener mCallback1;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback2;

  /**
   * Bit set of pending work: 1 = loading flag changed, 2 = presenter replaced, 4 = full
   * invalidation. Every read and write happens inside synchronized(this).
   */
  private long mDirtyFlags;

  public LiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // 26 is the size of the bindings array, matching the highest index used, 25.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  private LiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local slot is used: slot 0 tracks the loading ObservableBoolean. The casts must line up
    // with the base constructor's parameter order; for example, bindings[12] becomes infoLayout
    // and bindings[15] becomes view5.
    super(bindingComponent, root, 1,
        (Button) bindings[4],
        (Button) bindings[2],
        (Button) bindings[1],
        (ConstraintLayout) bindings[12],
        (TextView) bindings[17],
        (TextView) bindings[16],
        (TextView) bindings[14],
        (TextView) bindings[18],
        (SearchView) bindings[9],
        (TextView) bindings[22],
        (TextView) bindings[20],
        (TextView) bindings[23],
        (TextView) bindings[21],
        (TextView) bindings[25],
        (ImageView) bindings[13],
        (ConstraintLayout) bindings[8],
        (PlayerView) bindings[6],
        (ConstraintLayout) bindings[5],
        (ListView) bindings[11],
        (ListView) bindings[10],
        (TextClock) bindings[19],
        (ConstraintLayout) bindings[24],
        (Button) bindings[3],
        (VLCVideoLayout) bindings[7],
        (View) bindings[15]);
    // All bits are set while the constructor runs; invalidateAll at the end replaces them with
    // just bit 4.
    this.mDirtyFlags = -1L;
    // Clears the tags that mapBindings used to locate these views, so the tags do not stay on the
    // views after mapping.
    this.resizeButton.setTag((Object) null);
    this.searchButton.setTag((Object) null);
    this.refreshButton.setTag((Object) null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag((Object) null);
    this.channelsPanel.setTag((Object) null);
    this.selectTracksButton.setTag((Object) null);
    // Stores this binding on the root view so the binding can later be looked up from the root.
    setRootTag(root);
    // The ids 1 to 4 passed here are the sourceId values that onClick switches on. Changing one
    // requires changing the matching case.
    this.mCallback2 = new ClickHandler(this, 2);
    this.mCallback4 = new ClickHandler(this, 4);
    this.mCallback1 = new ClickHandler(this, 1);
    this.mCallback3 = new ClickHandler(this, 3);
    // Sets bit 4 so the first executeBindings attaches the click listeners and computes the panel
    // visibility.
    invalidateAll();
  }

  /**
   * Only fieldId 0, the whole-object change, marks bit 1 and returns true. Any other property id
   * is ignored and returns false.
   */
  private boolean onStateChanged(androidx.databinding.ObservableBoolean viewModelState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only slot 0 is registered, so changes reported for any other slot are ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
  }

  /**
   * Marks bit 2 and schedules a rebind, so the next pass re-reads getIsLoading() from the new
   * presenter. A null presenter is allowed: clicks then do nothing and the panel is hidden.
   */
  public void setViewModel(LivePresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    // Id 1 is the same variable id that setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Returns false for any id other than 1, which tells the caller this binding has no such
   * variable.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setViewModel((LivePresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Assigns rather than ORs. Bit 4 falls inside the 7L mask as well as the listener check, so this
   * one bit makes the next pass redo everything.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }

  /**
   * Maps sourceId 1 to refresh (resetCacheAndReload), 2 to search, 3 to select tracks and 4 to
   * resize. Any other id, or a null presenter, does nothing. The clicked view argument is not
   * used.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    boolean viewModelNonNull1 = false;
    boolean viewModelNonNull2 = false;
    boolean viewModelNonNull3 = false;
    boolean viewModelNonNull4 = false;
    switch (sourceId) {
      case 1:
        viewModelNonNull2 = (this.mViewModel != null);
        if (viewModelNonNull2) {
          this.mViewModel.resetCacheAndReload();
        }
        break;
      case 2:
        viewModelNonNull4 = (this.mViewModel != null);
        if (viewModelNonNull4) {
          this.mViewModel.onSearchClicked();
        }
        break;
      case 3:
        viewModelNonNull1 = (this.mViewModel != null);
        if (viewModelNonNull1) {
          this.mViewModel.onTracksClicked();
        }
        break;
      case 4:
        viewModelNonNull3 = (this.mViewModel != null);
        if (viewModelNonNull3) {
          this.mViewModel.onResizeClicked();
        }
        break;
    }
  }

  /**
   * The flags are copied and zeroed under the lock. Changes that arrive during the pass set fresh
   * bits and so trigger another pass instead of being lost.
   */
  @Override
  protected void executeBindings() {
    boolean channelsPanelException = false;
    int channelsPanelExceptionVisibility = 0;
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    // The presenter is read here as BaseViewModel; getIsLoading() is called on that type.
    BaseViewModel viewModel = this.mViewModel;
    androidx.databinding.ObservableBoolean viewModelState = null;
    boolean viewModelStateI = false;
    // The 7L mask covers bits 1, 2 and 4. For example, a loading change alone (flags = 1)
    // recomputes visibility but skips re-attaching the listeners.
    if ((dirtyFlags & 7L) != 0) {
      if (viewModel != null) {
        viewModelState = viewModel.getIsLoading();
      }
      // Points slot 0 at the current observable, or clears the slot when it is null, so
      // onFieldChange hears changes from the new presenter's flag after a swap.
      updateRegistration(0, viewModelState);
      if (viewModelState != null) {
        viewModelStateI = viewModelState.get();
      }
      if ((dirtyFlags & 7L) != 0) {
        if (viewModelStateI) {
          dirtyFlags |= 16L;
          channelsPanelException = true;
        } else {
          dirtyFlags |= 8L;
          channelsPanelException = false;
        }
      }
      // The panel is VISIBLE while getIsLoading() reports true, and GONE otherwise, including when
      // no presenter is set.
      if (channelsPanelException) {
        channelsPanelExceptionVisibility = View.VISIBLE;
      } else {
        channelsPanelExceptionVisibility = View.GONE;
      }
    }
    // The listeners never change, so they are attached only when bit 4 (full invalidation) is
    // present.
    if ((4L & dirtyFlags) != 0) {
     this.resizeButton.setOnClickListener(this.mCallback4);
     this.searchButton.setOnClickListener(this.mCallback2);
     this.refreshButton.setOnClickListener(this.mCallback1);
     this.selectTracksButton.setOnClickListener(this.mCallback3);
    }
    if ((dirtyFlags & 7L) != 0) {
      this.channelsPanel.setVisibility(channelsPanelExceptionVisibility);
    }
  }

  static {
    // Keys are layout resource ids and values are indices into the bindings array; the indices
    // must agree with the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.player_view, 6);
    sViewsWithIds.put(R.id.video_layout, 7);
    sViewsWithIds.put(R.id.menu_layout, 8);
    sViewsWithIds.put(R.id.channel_search_view, 9);
    sViewsWithIds.put(R.id.rv_packages, 10);
    sViewsWithIds.put(R.id.rv_channels, 11);
    sViewsWithIds.put(R.id.channel_details_layout, 12);
    sViewsWithIds.put(R.id.iv_channel_image, 13);
    sViewsWithIds.put(R.id.channelNumber, 14);
    sViewsWithIds.put(R.id.view5, 15);
    sViewsWithIds.put(R.id.channelName, 16);
    sViewsWithIds.put(R.id.channelGroup, 17);
    sViewsWithIds.put(R.id.channelResolution, 18);
    sViewsWithIds.put(R.id.time_now, 19);
    sViewsWithIds.put(R.id.epg_now, 20);
    sViewsWithIds.put(R.id.egp_title_now, 21);
    sViewsWithIds.put(R.id.epg_next, 22);
    sViewsWithIds.put(R.id.egp_title_next, 23);
    sViewsWithIds.put(R.id.tools_layout, 24);
    sViewsWithIds.put(R.id.input_key, 25);
  }
}
