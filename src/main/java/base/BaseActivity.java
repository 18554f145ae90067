/*
 * Base for screens that own a data binding and a view model. onCreate injects dependencies, then
 * creates the view model, inflates the layout through DataBindingUtil, sets the model on the
 * binding variable and binds at once. Subclasses supply the layout, the variable id and the model.
 * Before any of this, attachBaseContext applies the saved dark-theme choice. Keyboard-hiding and
 * permission helpers treat devices below Marshmallow as already granted.
 */
package base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.britetro.macgoplus.QuickPlayerApp;

import dagger.android.AndroidInjection;

public abstract class BaseActivity<B extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {

    private B viewDataBinding;
    private V viewModel;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V createViewModel();

    public B getViewDataBinding() {
        return viewDataBinding;
    }

    // The saved theme, set on this screen before its resources are made (open screens keep theirs, no recreation).
    @Override
    protected void attachBaseContext(Context newBase) {
        // The application context must be a QuickPlayerApp, or this cast throws
        // ClassCastException.
        boolean darkTheme = ((QuickPlayerApp) newBase.getApplicationContext()).getDataManager().isDarkTheme();
        int mode = darkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        AppCompatDelegate.setDefaultNightMode(mode);
        getDelegate().setLocalNightMode(mode);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that injected fields are ready when
        // createViewModel runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        performDataBinding();
    }

    private void performDataBinding() {
        // The view model is made before the layout so it can be set on the binding straight away.
        viewModel = createViewModel();
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        // Forces the first bind now instead of on the next frame, so listeners and values are in
        // place before the screen is drawn.
        viewDataBinding.executePendingBindings();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public boolean hasPermission(String permission) {
        // Below API 23 permissions are granted at install time, so the runtime check is skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsSafely(String[] permissions, int requestCode) {
        // On older versions nothing is requested, and so no permission result callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }
}
