/*
 * Abstract binding base for the player settings layout. It holds the dialog title, four linear
 * layouts, four spinners (live, movie, series and archive), and a PlayerFragmentViewModel
 * variable. A subclass supplies the views to the constructor, which passes the component, root and
 * observed-field count to ViewDataBinding and then stores each view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import playersettings.PlayerFragmentViewModel;

public abstract class PlayerBinding extends ViewDataBinding {
  public final TextView dialogTitle;

  public final LinearLayout linearLayout;

  public final LinearLayout linearLayout7;

  public final LinearLayout linearLayout8;

  public final LinearLayout linearLayout9;

  public final Spinner livePlayerSpinner;

  public final Spinner moviePlayerSpinner;

  public final Spinner seriesPlayerSpinner;

  public final Spinner archivePlayerSpinner;

  protected PlayerFragmentViewModel viewModel;

  /**
   * Each view argument is stored in the field of the same name, and the int argument is the number
   * of observable fields the subclass watches.
   */
  protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogTitle, LinearLayout linearLayout, LinearLayout linearLayout7,
      LinearLayout linearLayout8, LinearLayout linearLayout9, Spinner livePlayerSpinner,
      Spinner moviePlayerSpinner, Spinner seriesPlayerSpinner, Spinner archivePlayerSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.linearLayout = linearLayout;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.livePlayerSpinner = livePlayerSpinner;
    this.moviePlayerSpinner = moviePlayerSpinner;
    this.seriesPlayerSpinner = seriesPlayerSpinner;
    this.archivePlayerSpinner = archivePlayerSpinner;
  }

}
