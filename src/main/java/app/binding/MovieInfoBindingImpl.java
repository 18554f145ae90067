/*
 * Binds the movie details screen. It connects the back, play and watch buttons to the view model,
 * and fills the texts, rating and images from the view model's current Episode. It also switches
 * between a view shown while loading and the content view. Two observable slots feed it: slot 0 is
 * the loading ObservableBoolean and slot 1 is the ObservableField holding the details. Dirty bits
 * mark what changed: 1 = loading, 2 = details, 4 = view model replaced, 8 = full invalidation.
 * executeBindings recomputes the loading group under mask 0xd and the details group under mask
 * 0xe.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.util.ImageBindingAdapter;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.movie_info.MovieInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MovieInfoBindingImpl extends MovieInfoBindingBase implements ClickHandler.ClickCallback {
  /**
   * Maps layout resource ids to bindings slots 16 to 25; slots 0 to 15 are the views whose tags
   * the constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  private final ConstraintLayout mboundView0;

  /**
   * The content container. It is GONE while loading and VISIBLE otherwise.
   */
  private final ConstraintLayout mboundView2;

  /**
   * Shown only while the loading flag is true, and GONE otherwise.
   */
  private final ConstraintLayout mboundView15;

  /**
   * The three callbacks carry click ids 1 (play), 2 (back) and 3 (watch, which triggers
   * onTrailerClicked); the names mCallback5 to mCallback7 do not match those ids.
   */
  private final View.OnClickListener mCallback5;

  private final View.OnClickListener mCallback7;

  private final View.OnClickListener mCallback6;

  /**
   * Bit set guarded by synchronized(this): 1 = loading, 2 = details, 4 = view model replaced, 8 =
   * full invalidation.
   */
  private long mDirtyFlags;

  public MovieInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // 26 is the size of the bindings array, covering indices 0 to 25.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  private MovieInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two local slots are used: 0 for the loading flag and 1 for the details field. The casts
    // follow the base constructor's order; for example, bindings[25] is endGuideline and
    // bindings[24] is startGuideline.
    super(bindingComponent, root, 2,
        (ImageView) bindings[1],
        (FrameLayout) bindings[16],
        (Guideline) bindings[25],
        (Guideline) bindings[24],
        (ImageView) bindings[3],
        (LinearLayout) bindings[20],
        (LinearLayout) bindings[21],
        (Button) bindings[5],
        (TextView) bindings[8],
        (TextView) bindings[13],
        (TextView) bindings[12],
        (TextView) bindings[11],
        (TextView) bindings[7],
        (TextView) bindings[14],
        (MaterialRatingBar) bindings[10],
        (TextView) bindings[9],
        (Button) bindings[4],
        (Button) bindings[6],
        (CardView) bindings[17],
        (View) bindings[18],
        (View) bindings[22],
        (View) bindings[23],
        (View) bindings[19]);
    // All bits are set during construction; invalidateAll at the end narrows them to bit 8.
    this.mDirtyFlags = -1L;
    this.backgroundImage.setTag((Object) null);
    this.thumbnailImage.setTag((Object) null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag((Object) null);
    this.mboundView15 = (ConstraintLayout) bindings[15];
    this.mboundView15.setTag((Object) null);
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.mboundView2.setTag((Object) null);
    this.backButton.setTag((Object) null);
    this.countryText.setTag((Object) null);
    this.durationText.setTag((Object) null);
    this.plotText.setTag((Object) null);
    this.playButton.setTag((Object) null);
    this.releaseText.setTag((Object) null);
    this.ratingBar.setTag((Object) null);
    this.ratingText.setTag((Object) null);
    this.titleText.setTag((Object) null);
    this.votesText.setTag((Object) null);
    this.watchButton.setTag((Object) null);
    // Stores this binding on the root view so the binding can be found from the root later.
    setRootTag(root);
    // These ids are the sourceId values that onClick switches on, so they must stay in step with
    // its cases.
    this.mCallback6 = new ClickHandler(this, 2);
    this.mCallback5 = new ClickHandler(this, 1);
    this.mCallback7 = new ClickHandler(this, 3);
    invalidateAll();
  }

  /**
   * Marks bit 1 only for fieldId 0, the whole-object change; other property ids return false.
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

  /**
   * Marks bit 2 when the details field is replaced (fieldId 0), so the next pass re-reads every
   * text and image.
   */
  private boolean onDetailsChanged(
      androidx.databinding.ObservableField<model.Episode> viewModelDetails, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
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
   * Slot 0 is the loading flag and slot 1 is the details field; any other slot is ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1:
        return onDetailsChanged((androidx.databinding.ObservableField<model.Episode>) object, fieldId);
    }
    return false;
  }

  /**
   * Marks bit 4, which falls in both the 0xd and 0xe masks, so swapping the view model refreshes
   * both the visibility and the details.
   */
  public void setMovieInfoViewModel(MovieInfoViewModel MovieInfoViewModel) {
    this.mMovieInfoViewModel = MovieInfoViewModel;
    synchronized (this) {
      this.mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Only variable id 1 is accepted; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setMovieInfoViewModel((MovieInfoViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 8 falls in both masks 0xd and 0xe and also triggers the listener step, so the next pass
   * rebuilds every part of the screen.
   */
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }

  /**
   * sourceId 1 calls onPlayClicked, 2 calls onBackClicked and 3 calls onTrailerClicked. A null
   * view model or any other id does nothing.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    boolean viewModelNonNull1 = false;
    boolean viewModelNonNull2 = false;
    boolean viewModelNonNull3 = false;
    switch (sourceId) {
      case 1:
        viewModelNonNull2 = (this.mMovieInfoViewModel != null);
        if (viewModelNonNull2) {
          this.mMovieInfoViewModel.onPlayClicked();
        }
        break;
      case 2:
        viewModelNonNull3 = (this.mMovieInfoViewModel != null);
        if (viewModelNonNull3) {
          this.mMovieInfoViewModel.onBackClicked();
        }
        break;
      case 3:
        viewModelNonNull1 = (this.mMovieInfoViewModel != null);
        if (viewModelNonNull1) {
          this.mMovieInfoViewModel.onTrailerClicked();
        }
        break;
    }
  }

  /**
   * The flags are copied and cleared under the lock. Each group below then runs only when the
   * snapshot has one of its bits.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.util.List<String> details9Genre = null;
    java.lang.String details9Rate = null;
    int mboundView2VISIBLEDetails3F = 0;
    java.lang.String details9Release = null;
    java.lang.String details9Votes = null;
    java.lang.String details9Cover = null;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    MovieInfoViewModel movieInfoViewModel = this.mMovieInfoViewModel;
    int stateIVisibility = 0;
    int details9GenreSize = 0;
    androidx.databinding.ObservableField<model.Episode> movieInfoViewModelDetails = null;
    androidx.databinding.ObservableBoolean movieInfoViewModelState = null;
    boolean movieInfoViewModelDetails9GenreSizeI3 = false;
    boolean stateI = false;
    java.lang.String details9Duration = null;
    java.lang.String details9 = null;
    java.lang.String details9Plot = null;
    java.lang.String details9Genre1 = null;
    model.Episode details = null;
    java.lang.String details9Title = null;
    // 0xd is bits 1, 4 and 8. A details-only change (flags = 2) skips this block and leaves the
    // visibility as it was.
    if (((dirtyFlags & 0xdL) != 0)) {
      if ((movieInfoViewModel != null)) {
        movieInfoViewModelState = movieInfoViewModel.getIsLoading();
      }
      // Re-points slot 0 at the current loading observable, or clears the slot when it is null, so
      // later changes to it reach onFieldChange.
      updateRegistration(0, movieInfoViewModelState);
      if (movieInfoViewModelState != null) {
        stateI = movieInfoViewModelState.get();
      }
      if (((dirtyFlags & 0xdL) != 0)) {
        if (stateI) {
          dirtyFlags |= 32L;
          dirtyFlags |= 128L;
        } else {
          dirtyFlags |= 16L;
          dirtyFlags |= 64L;
        }
      }
      // The two views get opposite values. For example, loading = true gives VISIBLE for the
      // loading view and GONE for the content view; with no view model, loading reads as false.
      stateIVisibility = (stateI ? View.VISIBLE : View.GONE);
      mboundView2VISIBLEDetails3F = (stateI ? View.GONE : View.VISIBLE);
    }
    // 0xe is bits 2, 4 and 8, so only a loading change (flags = 1) skips re-reading the details.
    if (((dirtyFlags & 0xeL) != 0)) {
      if ((movieInfoViewModel != null)) {
        movieInfoViewModelDetails = movieInfoViewModel.getMovieDetails();
      }
      // Re-points slot 1 at the current details field so that setting a new Episode on it marks
      // bit 2.
      updateRegistration(1, movieInfoViewModelDetails);
      if (movieInfoViewModelDetails != null) {
        details = movieInfoViewModelDetails.get();
      }
      // When details is null, every extracted value stays null and is passed on as null to the
      // image and text adapters.
      if ((details != null)) {
        // details9Genre holds the result of getBackdrops(), not a genre list.
        details9Genre = details.getBackdrops();
        details9Duration = details.getDuration();
        details9Title = details.title;
        details9Votes = details.getVotes();
        details9Release = details.getReleaseDate();
        details9Plot = details.getPlot();
        details9Cover = details.getCover();
        details9Rate = details.getRating();
        details9 = details.getCountry();
      }
      if ((details9Genre != null)) {
        details9GenreSize = details9Genre.size();
      }
      // True only when the backdrops list is non-null and has at least one entry. A null list
      // leaves the size at 0, which gives false.
      movieInfoViewModelDetails9GenreSizeI3 = (details9GenreSize > 0);
      if (((dirtyFlags & 0xeL) != 0)) {
        if (movieInfoViewModelDetails9GenreSizeI3) {
          dirtyFlags |= 512L;
        } else {
          dirtyFlags |= 256L;
        }
      }
      if (movieInfoViewModelDetails9GenreSizeI3) {
        // With two backdrops, for example, the first one becomes the background image.
        details9Genre1 = details9Genre.get(0);
      }
    }
    // The background falls back to the cover when there is no backdrop
    if (((dirtyFlags & 0xeL) != 0)) {
      // With an empty or null backdrops list, the background uses the cover string instead.
      if (!movieInfoViewModelDetails9GenreSizeI3) {
        details9Genre1 = details9Cover;
      }
    }
    // Listeners are attached only on full invalidation (bit 8), because the callbacks never
    // change.
    if ((0x8L & dirtyFlags) != 0) {
      this.backButton.setOnClickListener(this.mCallback6);
      this.playButton.setOnClickListener(this.mCallback5);
      this.watchButton.setOnClickListener(this.mCallback7);
    }
    if (((0xeL & dirtyFlags) != 0)) {
      // The thumbnail always shows the cover. The background shows the first backdrop when there
      // is one, otherwise the cover.
      ImageBindingAdapter.loadImage(this.backgroundImage, details9Genre1);
      ImageBindingAdapter.loadImage(this.thumbnailImage, details9Cover);
      TextViewBindingAdapter.setText(this.countryText, details9);
      TextViewBindingAdapter.setText(this.durationText, details9Duration);
      TextViewBindingAdapter.setText(this.plotText, details9Plot);
      TextViewBindingAdapter.setText(this.releaseText, details9Release);
      // The same rating string drives both the rating bar and the rating text.
      ImageBindingAdapter.setRating(this.ratingBar, details9Rate);
      TextViewBindingAdapter.setText(this.ratingText, details9Rate);
      TextViewBindingAdapter.setText(this.titleText, details9Title);
      TextViewBindingAdapter.setText(this.votesText, details9Votes);
    }
    // Visibility is applied only when the loading group was recomputed, so a details-only pass
    // leaves the two views untouched.
    if (((dirtyFlags & 0xdL) != 0)) {
      this.mboundView15.setVisibility(stateIVisibility);
      this.mboundView2.setVisibility(mboundView2VISIBLEDetails3F);
    }
  }

  static {
    // Keys are layout resource ids and values are slots in the bindings array; they must agree
    // with the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameLayout, 16);
    sViewsWithIds.put(R.id.movie_image_card, 17);
    sViewsWithIds.put(R.id.view, 18);
    sViewsWithIds.put(R.id.view4, 19);
    sViewsWithIds.put(R.id.linearLayout3, 20);
    sViewsWithIds.put(R.id.linearLayout5, 21);
    sViewsWithIds.put(R.id.view2, 22);
    sViewsWithIds.put(R.id.view3, 23);
    sViewsWithIds.put(R.id.guideline3, 24);
    sViewsWithIds.put(R.id.guideline2, 25);
  }
}
