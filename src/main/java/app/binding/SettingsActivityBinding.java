/*
 * Abstract binding base for the settings screen. It keeps the background image, fragment
 * container, frame layout and navigation view that a subclass hands in, plus a SettingsViewModel
 * variable. The constructor forwards the component, root view and observed-field count to
 * ViewDataBinding before storing the views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

import settings.SettingsViewModel;

public abstract class SettingsActivityBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  public final FrameLayout fragmentContainer;

  public final FrameLayout frameLayout;

  public final NavigationView navigationView;

  protected SettingsViewModel viewModel;

  protected SettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, FrameLayout fragmentContainer, FrameLayout frameLayout,
      NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.fragmentContainer = fragmentContainer;
    this.frameLayout = frameLayout;
    this.navigationView = navigationView;
  }

}
