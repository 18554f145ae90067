/*
 * Binds the series detail layout to a SeriesInfoViewModel: a loading layout and a content layout
 * swap visibility with the model's isLoading flag, and the text, rating and image views are filled
 * from the SeriesInfo inside the model's observable series details. Two observables are tracked,
 * the loading flag as local field 0 and the details as local field 1. A change to either, a new
 * model or invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * recomputes only the view groups whose bits are set, and the favorite and trailer buttons forward
 * clicks to the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import b7.AccountInfo;
import models.SeriesInfo;
import app.util.ImageBindingAdapter;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.series_info.SeriesInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SeriesInfoBinding extends SeriesInfoBaseBinding implements ClickHandler.ClickCallback {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means loading changed, 2 details changed, 4 model replaced, 8 full rebind. Mask 0xd
     * (1|4|8) selects the visibility group and 0xe (2|4|8) the detail group, so a loading change
     * alone leaves texts and images untouched.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView12;
    private final ConstraintLayout mboundView2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    static {
        // Slots 13 to 25 of the mapped array come from these ids; slots 0 to 12 come from views
        // the layout marks for binding.
        SparseIntArray sparseIntArray = sViewsWithIds;
        sparseIntArray.put(R.id.frameLayout, 13);
        sparseIntArray.put(R.id.movie_image_card, 14);
        sparseIntArray.put(R.id.episodes, 15);
        sparseIntArray.put(R.id.seasons_list, 16);
        sparseIntArray.put(R.id.episodes_list, 17);
        sparseIntArray.put(R.id.view4, 18);
        sparseIntArray.put(R.id.linearLayout3, 19);
        sparseIntArray.put(R.id.linearLayout5, 20);
        sparseIntArray.put(R.id.md_movie_director, 21);
        sparseIntArray.put(R.id.view2, 22);
        sparseIntArray.put(R.id.view3, 23);
        sparseIntArray.put(R.id.guideline3, 24);
        sparseIntArray.put(R.id.guideline2, 25);
    }

    public SeriesInfoBinding(DataBindingComponent component, View view) {
        // 26 is the slot count, one past the highest index used below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 26, null, sViewsWithIds));
    }

    private SeriesInfoBinding(DataBindingComponent component, View view, Object[] objArray) {
        // Arguments follow the base constructor's parameter order, not slot order: for example,
        // slot 25 becomes guideline2 and slot 24 becomes guideline3.
        super(component, view, 2, (ImageView) objArray[1], (LinearLayout) objArray[15], (ListView) objArray[17],
                (FrameLayout) objArray[13], (Guideline) objArray[25], (Guideline) objArray[24], (ImageView) objArray[3],
                (LinearLayout) objArray[19], (LinearLayout) objArray[20], (Button) objArray[4], (TextView) objArray[10],
                (TextView) objArray[21], (TextView) objArray[9], (TextView) objArray[6], (TextView) objArray[11],
                (MaterialRatingBar) objArray[8], (TextView) objArray[7], (Button) objArray[5], (CardView) objArray[14],
                (ListView) objArray[16], (View) objArray[22], (View) objArray[23], (View) objArray[18]);
        this.backgroundImage.setTag(null);
        this.posterImageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArray[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (ConstraintLayout) objArray[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (ConstraintLayout) objArray[2];
        this.mboundView2.setTag(null);
        this.favoriteButton.setTag(null);
        this.plotText.setTag(null);
        this.yearText.setTag(null);
        this.durationText.setTag(null);
        this.ratingText.setTag(null);
        this.ratingBar.setTag(null);
        this.castText.setTag(null);
        this.trailerButton.setTag(null);
        setRootTag(view);
        // Listener 1 goes on the favorite button and listener 2 on the trailer button, matching
        // the two cases onClick handles.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        // Setting the flags to 8 makes the first executeBindings fill every view and attach both
        // click listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long j;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SeriesInfoViewModel seriesInfoViewModel = this.mViewModel;
        int contentVisibility;
        int hasImages;
        String ratingValue;
        int loadingVisibility;
        String year;
        String duration;
        List<String> images;
        String plot;
        String cast;
        String cover;
        String rating;
        // The labeled block lets the detail branch break out with the values it read, while every
        // other path falls through to the null defaults at its end.
        bindDetails: {
            if ((0xfL & j) != 0L) {
                // j2 is nonzero when the loading flag, the model or a full rebind is dirty.
                long j2 = j & 0xdL;
                if (j2 != 0L) {
                    ObservableBoolean observableLoading;
                    if (seriesInfoViewModel != null) {
                        observableLoading = seriesInfoViewModel.getIsLoading();
                    } else {
                        observableLoading = null;
                    }
                    // Re-registers local field 0 on the current model's loading observable, so its
                    // later changes come back through onFieldChange.
                    updateRegistration(0, observableLoading);
                    boolean loading;
                    if (observableLoading != null) {
                        loading = observableLoading.get();
                    } else {
                        loading = false;
                    }
                    if (j2 != 0L) {
                        long flags;
                        long extraFlags;
                        if (loading) {
                            flags = j | 0x20L;
                            extraFlags = 128L;
                        } else {
                            flags = j | 0x10L;
                            extraFlags = 64L;
                        }
                        j = flags | extraFlags;
                    }
                    // Example: loading true gives the loading layout 0 (VISIBLE) and the content 8
                    // (GONE); loading false, or no model, gives the reverse.
                    contentVisibility = 8;
                    if (loading) {
                        loadingVisibility = 0;
                    } else {
                        loadingVisibility = 8;
                    }
                    if (!loading) {
                        contentVisibility = 0;
                    }
                } else {
                    // These values are never applied, because the visibility group is written only
                    // when a bit of 0xd is set.
                    contentVisibility = 0;
                    loadingVisibility = 0;
                }
                long j3 = j & 0xeL;
                if (j3 != 0L) {
                    ObservableField<AccountInfo> observableSeriesInfo;
                    if (seriesInfoViewModel != null) {
                        observableSeriesInfo = seriesInfoViewModel.getObservableSeriesInfo();
                    } else {
                        observableSeriesInfo = null;
                    }
                    // hasImages starts at 1 and drops to 0 when the image list is null or empty; a
                    // null model, null details or null SeriesInfo gives null for every field.
                    hasImages = 1;
                    updateRegistration(1, observableSeriesInfo);
                    AccountInfo seriesDetails;
                    if (observableSeriesInfo != null) {
                        seriesDetails = observableSeriesInfo.get();
                    } else {
                        seriesDetails = null;
                    }
                    SeriesInfo seriesInfo;
                    if (seriesDetails != null) {
                        seriesInfo = seriesDetails.getInfo();
                    } else {
                        seriesInfo = null;
                    }
                    if (seriesInfo != null) {
                        year = seriesInfo.getYear();
                        duration = seriesInfo.getDuration();
                        images = seriesInfo.getImages();
                        plot = seriesInfo.getPlot();
                        cast = seriesInfo.getCast();
                        cover = seriesInfo.getCover();
                        rating = seriesInfo.getRating();
                        ratingValue = seriesInfo.getRatingValue();
                    } else {
                        ratingValue = null;
                        year = null;
                        duration = null;
                        images = null;
                        plot = null;
                        cast = null;
                        cover = null;
                        rating = null;
                    }
                    // Example: images [a, b] has size 2, so hasImages stays 1; a null list counts
                    // as size 0 and sets hasImages to 0.
                    if ((images != null ? images.size() : 0) <= 0) {
                        hasImages = 0;
                    }
                    if (j3 != 0L) {
                        // Bit 0x200 tells the code below to read the first image; 0x100 marks the
                        // cover fallback.
                        if (hasImages != 0) {
                            j |= 0x200L;
                        } else {
                            j |= 0x100L;
                        }
                    }
                    // Skips the null defaults so the values read above reach the views.
                    break bindDetails;
                }
                // Reached when only the visibility group is dirty; the detail values become null
                // but are not applied, since j4 is zero.
                ratingValue = null;
            } else {
                ratingValue = null;
                loadingVisibility = 0;
                contentVisibility = 0;
            }
            images = null;
            plot = null;
            year = null;
            duration = null;
            hasImages = 0;
            cast = null;
            cover = null;
            rating = null;
        }
        // Index 0 is read only when 0x200 was set, which requires a non-empty list, so get(0)
        // stays in range.
        String firstImage = (0x200L & j) != 0L && images != null ? images.get(0) : null;
        long j4 = 0xeL & j;
        // the background uses the first image when there is one, the cover otherwise
        String backgroundUrl = j4 != 0L ? hasImages != 0 ? firstImage : cover : null;
        // The poster always takes the cover, whatever the background uses; the rating bar gets
        // getRatingValue while ratingText shows getRating.
        if (j4 != 0L) {
            ImageBindingAdapter.loadImage(this.backgroundImage, backgroundUrl);
            ImageBindingAdapter.loadImage(this.posterImageView, cover);
            TextViewBindingAdapter.setText(this.plotText, plot);
            TextViewBindingAdapter.setText(this.yearText, year);
            TextViewBindingAdapter.setText(this.durationText, duration);
            TextViewBindingAdapter.setText(this.ratingText, rating);
            ImageBindingAdapter.setRating(this.ratingBar, ratingValue);
            TextViewBindingAdapter.setText(this.castText, cast);
        }
        if ((0xdL & j) != 0L) {
            this.mboundView12.setVisibility(loadingVisibility);
            this.mboundView2.setVisibility(contentVisibility);
        }
        // Listeners are attached only on a full rebind; onClick reads mViewModel at click time, so
        // a new model needs no new listeners.
        if ((j & 8L) != 0L) {
            this.favoriteButton.setOnClickListener(this.mCallback1);
            this.trailerButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the loading observable and 1 the series details, matching the
        // updateRegistration calls in executeBindings.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeSeriesDetails((ObservableField<AccountInfo>) obj, i2);
        }
        return onChangeViewModelState((ObservableBoolean) obj, i2);
    }

    private boolean onChangeViewModelState(ObservableBoolean observableBoolean, int i) {
        // fieldId 0 is the whole-value change an observable reports when set; bit 1 reruns the
        // visibility group.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSeriesDetails(ObservableField<AccountInfo> observableField, int i) {
        // Bit 2 reruns the detail group, reloading both images and every text.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Variable id 1 is the view model; any other id is reported as not handled.
        if (1 != i) {
            return false;
        }
        setViewModel((SeriesInfoViewModel) obj);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public void setViewModel(SeriesInfoViewModel seriesInfoViewModel) {
        // Bit 4 falls in both masks, so the next pass refreshes visibility and details and
        // re-registers both observables against the new model; observers of property 1 are
        // notified.
        this.mViewModel = seriesInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // Id 1 calls onFavoriteClicked and id 2 calls onTrailerClicked; any other id, or a null
        // model, does nothing.
        if (i != 1) {
            if (i == 2) {
                SeriesInfoViewModel seriesInfoViewModel = this.mViewModel;
                if (seriesInfoViewModel != null) {
                    seriesInfoViewModel.onTrailerClicked();
                }
            }
        } else {
            SeriesInfoViewModel seriesInfoViewModel = this.mViewModel;
            if (seriesInfoViewModel != null) {
                seriesInfoViewModel.onFavoriteClicked();
            }
        }
    }
}
