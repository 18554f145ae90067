/*
 * Holds direct references to the views of the movie details screen and the MovieInfoViewModel
 * variable that the concrete binding reads. The constructor forwards the binding component, root
 * view and observable slot count to ViewDataBinding. It then stores each view in a public final
 * field. The parameters come in a different order from the fields, so a subclass has to pass its
 * views in constructor order rather than declaration order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.britetro.macgoplus.ui.movie_info.MovieInfoViewModel;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public abstract class MovieInfoBindingBase extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final Button backButton;

  public final TextView countryText;

  public final TextView durationText;

  public final Guideline endGuideline;

  public final FrameLayout frameLayout;

  public final LinearLayout infoLayout;

  public final LinearLayout castLayout;

  /**
   * The current view model, assigned by the subclass setter; it is null until set, and the
   * subclass checks for null before using it.
   */
  protected MovieInfoViewModel mMovieInfoViewModel;

  public final CardView posterCard;

  public final TextView plotText;

  public final Button playButton;

  public final TextView releaseText;

  public final MaterialRatingBar ratingBar;

  public final TextView ratingText;

  public final View separatorFour;

  public final View separatorOne;

  public final View separatorThree;

  public final View separatorTwo;

  public final Guideline startGuideline;

  public final ImageView thumbnailImage;

  public final TextView titleText;

  public final TextView votesText;

  public final Button watchButton;

  /**
   * A subclass must pass views in this parameter order, which differs from the field order. For
   * example, frameLayout is the second argument, and posterCard comes just before the four
   * separators.
   */
  protected MovieInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, FrameLayout frameLayout, Guideline endGuideline,
      Guideline startGuideline, ImageView thumbnailImage, LinearLayout infoLayout,
      LinearLayout castLayout, Button backButton, TextView titleText, TextView durationText,
      TextView votesText, TextView plotText, TextView releaseText, TextView countryText,
      MaterialRatingBar ratingBar, TextView ratingText, Button playButton, Button watchButton,
      CardView posterCard, View separatorOne, View separatorTwo, View separatorThree,
      View separatorFour) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.backButton = backButton;
    this.countryText = countryText;
    this.durationText = durationText;
    this.endGuideline = endGuideline;
    this.frameLayout = frameLayout;
    // infoLayout and castLayout are the two LinearLayout arguments, taken in that order.
    this.infoLayout = infoLayout;
    this.castLayout = castLayout;
    this.plotText = plotText;
    this.playButton = playButton;
    this.releaseText = releaseText;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.separatorFour = separatorFour;
    this.separatorOne = separatorOne;
    this.separatorThree = separatorThree;
    this.separatorTwo = separatorTwo;
    this.startGuideline = startGuideline;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.votesText = votesText;
    this.watchButton = watchButton;
    // posterCard is assigned last even though it is declared mid-class; the order of assignment
    // has no effect.
    this.posterCard = posterCard;
  }
}
