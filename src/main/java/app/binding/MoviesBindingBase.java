/*
 * Holds direct references to the movies screen's views (category list, movies RecyclerView, search
 * view and button, logo and containers) and the MoviesViewModel variable that a concrete binding
 * reads. The constructor forwards the binding component, root view and slot count to
 * ViewDataBinding. It then stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.macgoplus.ui.movies.MoviesViewModel;

public abstract class MoviesBindingBase extends ViewDataBinding {
  public final ListView categoryList;

  public final FrameLayout frameLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView logoImage;

  public final RecyclerView moviesList;

  /**
   * The current view model, set by a subclass; it is null until assigned.
   */
  protected MoviesViewModel mViewModel;

  public final SearchView searchView;

  public final Button searchButton;

  /**
   * A subclass must pass views in this parameter order, which differs from the field order:
   * logoImage comes first, and categoryList and searchView come last.
   */
  protected MoviesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, Button searchButton, ConstraintLayout contentLayout,
      FrameLayout frameLayout, RecyclerView moviesList, ListView categoryList,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.moviesList = moviesList;
    this.searchView = searchView;
    this.searchButton = searchButton;
  }
}
