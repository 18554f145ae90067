/*
 * Abstract base for the series detail binding: it holds final references to every view of the
 * detail screen, plus a view model slot that the subclass fills and binds from. SeriesInfoBinding
 * maps the inflated layout once and passes the views into this constructor in parameter order, so
 * swapping two arguments of the same type still compiles but binds the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.britetro.macgoplus.ui.series_info.SeriesInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public abstract class SeriesInfoBaseBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel, which also marks the binding dirty; it stays null
     * until then, and the subclass checks for null before each use.
     */
    protected SeriesInfoViewModel mViewModel;
    public final ImageView backgroundImage;
    public final LinearLayout episodes;
    public final ListView episodesList;
    public final FrameLayout frameLayout;
    public final Guideline guideline2;
    public final Guideline guideline3;
    public final ImageView posterImageView;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout5;
    /**
     * The favorite and trailer buttons get their click listeners from the subclass on a full
     * rebind.
     */
    public final Button favoriteButton;
    public final TextView plotText;
    public final TextView mdMovieDirector;
    public final TextView yearText;
    public final TextView durationText;
    public final TextView ratingText;
    /**
     * Filled by the subclass from the series rating value through ImageBindingAdapter.setRating.
     */
    public final MaterialRatingBar ratingBar;
    public final TextView castText;
    public final Button trailerButton;
    public final CardView movieImageCard;
    public final ListView seasonsList;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * localFieldCount is the number of observables the subclass tracks; SeriesInfoBinding passes
     * 2, one for the loading flag and one for the series details.
     */
    protected SeriesInfoBaseBinding(Object component, View root, int localFieldCount, ImageView backgroundImage,
            LinearLayout episodes, ListView episodesList, FrameLayout frameLayout, Guideline guideline2,
            Guideline guideline3, ImageView posterImageView, LinearLayout linearLayout3, LinearLayout linearLayout5,
            Button favoriteButton, TextView plotText, TextView mdMovieDirector, TextView yearText,
            TextView durationText, TextView ratingText, MaterialRatingBar ratingBar, TextView castText,
            Button trailerButton, CardView movieImageCard, ListView seasonsList, View view2, View view3, View view4) {
        super(component, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.episodes = episodes;
        this.episodesList = episodesList;
        this.frameLayout = frameLayout;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.posterImageView = posterImageView;
        this.linearLayout3 = linearLayout3;
        this.linearLayout5 = linearLayout5;
        this.favoriteButton = favoriteButton;
        this.plotText = plotText;
        this.mdMovieDirector = mdMovieDirector;
        this.yearText = yearText;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.ratingBar = ratingBar;
        this.castText = castText;
        this.trailerButton = trailerButton;
        this.movieImageCard = movieImageCard;
        this.seasonsList = seasonsList;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }
}
