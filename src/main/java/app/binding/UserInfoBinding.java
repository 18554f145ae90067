/*
 * Abstract base for the user info layout binding, keeping four text views for expiry, MAC,
 * username and version, plus the UserInfoViewModel variable. FragmentUserInfoBinding extends it
 * and passes the views in this parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import userinfo.UserInfoViewModel;

public abstract class UserInfoBinding extends ViewDataBinding {
  public final TextView expiryView;

  public final TextView macView;

  public final TextView usernameView;

  public final TextView versionView;

  protected UserInfoViewModel viewModel;

  protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expiryView, TextView macView, TextView usernameView, TextView versionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expiryView = expiryView;
    this.macView = macView;
    this.usernameView = usernameView;
    this.versionView = versionView;
  }

}
