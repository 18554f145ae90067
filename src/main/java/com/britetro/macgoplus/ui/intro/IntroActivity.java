/*
 * Runs the sign-in screen. On creation it fetches Firebase Remote Config and may replace the API
 * base URL. It then asks for runtime permissions on API 23+, or builds the form directly on older
 * releases. The form signs in with either a single code or a username and password. The chosen
 * mode and the saved values are read from and written to the presenter's data manager.
 * IntroPresenter drives what happens next through the IntroView callbacks: it opens HomeActivity,
 * offers an update dialog, or downloads an update, which first requests storage permission under
 * request code 2 when that permission is missing.
 */
package com.britetro.macgoplus.ui.intro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.britetro.macgoplus.R;
import com.britetro.macgoplus.remote.AppApiHelper;
import com.britetro.macgoplus.ui.home.HomeActivity;

import java.util.Objects;

import base.BaseActivity;
import app.binding.ActivityIntroBinding;
import factory.ViewModelFactory;
import app.util.DownloadHelper;

public class IntroActivity extends BaseActivity<ActivityIntroBinding, IntroPresenter> implements IntroView {

    /**
     * Package-private so IntroActivityInjector can fill it; createViewModel passes it to
     * ViewModelProviders, so it has to be set before that call.
     */
    ViewModelFactory viewModelFactory;

    /**
     * Assigned only in createViewModel; onCreate dereferences it right after super.onCreate
     * returns.
     */
    private IntroPresenter viewModel;
    /**
     * Taken from getViewDataBinding in onCreate; every view access in this class goes through it.
     */
    private ActivityIntroBinding binding;

    /**
     * Holds the update link while the code-2 permission request is pending, so
     * onRequestPermissionsResult can hand it back to installUpdate.
     */
    private String updateUrl;

    /**
     * Requested only by installUpdate, under request code 2.
     */
    private final String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED};


    /**
     * Both branches use request code 1, whose answer arrives in onRequestPermissionsResult; on API
     * 23+ the list adds storage read/write and package-install permissions.
     */
    private void askForPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.RECEIVE_BOOT_COMPLETED,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES};

            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            String[] permissions = {
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.RECEIVE_BOOT_COMPLETED};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

    }


    /**
     * For code 1 only grantResults[0] is checked, which is INTERNET, the first entry in both
     * arrays built by askForPermissions; any other answer closes the screen. For code 2 a grant
     * resumes the stored download, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                setupViews();

            } else {
                // permission denied
                finish();
            }
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            installUpdate(updateUrl);
        }
    }


    /**
     * Listeners are attached first, then the saved mode and values are restored, and only then
     * does initSession start any automatic login.
     */
    private void setupViews() {
        // Swaps the password field between plain and masked text without touching its content.
        binding.showPasswordCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                binding.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        // The mode is persisted on every toggle; in code mode the username field is reused for the
        // code and the password widgets are hidden.
        binding.activeCodeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.getDataManager().setCodeLogin(isChecked);

            if (isChecked) {
                binding.passwordInput.setVisibility(View.GONE);
                binding.showPasswordCheckbox.setVisibility(View.GONE);
                binding.usernameInput.setHint(getResources().getString(R.string.active_code));
            } else {
                binding.passwordInput.setVisibility(View.VISIBLE);
                binding.showPasswordCheckbox.setVisibility(View.VISIBLE);
                binding.usernameInput.setHint(getResources().getString(R.string.username));
            }
        });
        // setChecked fires the listener only when the state actually changes, so the block below
        // applies the matching layout explicitly for either saved mode.
        binding.activeCodeCheckbox.setChecked(viewModel.getDataManager().isCodeLogin());
        if (binding.activeCodeCheckbox.isChecked()) {
            binding.passwordInput.setVisibility(View.GONE);
            binding.showPasswordCheckbox.setVisibility(View.GONE);
            binding.usernameInput.setHint(getResources().getString(R.string.active_code));
        } else {
            binding.passwordInput.setVisibility(View.VISIBLE);
            binding.showPasswordCheckbox.setVisibility(View.VISIBLE);
            binding.usernameInput.setHint(getResources().getString(R.string.username));
        }

        // A null stored value leaves its field as it is; only the fields of the current mode are
        // prefilled.
        if (viewModel.getDataManager().isCodeLogin()) {
            if (viewModel.getDataManager().getCode() != null) {
                binding.usernameInput.setText(viewModel.getDataManager().getCode());
            }
        } else {
            if (viewModel.getDataManager().getUsername() != null) {
                binding.usernameInput.setText(viewModel.getDataManager().getUsername());
            }
            if (viewModel.getDataManager().getPassword() != null) {
                binding.passwordInput.setText(viewModel.getDataManager().getPassword());
            }
        }

        // initSession creates the serial number when none is stored, so the device id is read
        // after it to show the fresh value.
        viewModel.initSession();
        binding.deviceIdText.setText(viewModel.getDataManager().getSerialNumber());
    }

    /**
     * If storage write permission is held, the download starts at once; otherwise the link is kept
     * and the permission is requested under code 2, and a grant there calls this method again.
     */
    @Override
    public void installUpdate(String appUrl) {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DownloadHelper downloadHelper = new DownloadHelper(this);
            downloadHelper.downloadFile(appUrl);
        } else {
            updateUrl = appUrl;
            requestPermissionsSafely(requiredPermissions, 2);
        }
    }

    /**
     * Keeps the instance in the viewModel field as well as returning it, since the rest of this
     * class uses the field.
     */
    @Override
    public IntroPresenter createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IntroPresenter.class);
        return viewModel;
    }

    /**
     * Each call replaces the previous text instead of appending to it.
     */
    @Override
    public void showMessage(String msg) {
        binding.messageText.setText(msg);
        binding.messageText.setVisibility(View.VISIBLE);
    }

    /**
     * A 360-second minimum fetch interval means repeated launches within that window reuse the
     * cached values. The listener is bound to this activity. Success and failure both go on to the
     * same permission or form step; only a successful fetch can change the base URL.
     */
    public void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(360).build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    String newUrl = remoteConfig.getString("activity");

                    // An empty value leaves the current base URL in place.
                    if (!newUrl.isEmpty()) {
                        AppApiHelper.setBaseUrl(remoteConfig.getString("activity"));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        askForPermissions();
                    } else {
                        setupViews();
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        askForPermissions();
                    } else {
                        setupViews();
                    }
                }

            }
        });
    }

    /**
     * The mode is read from the data manager, which the checkbox listener keeps in step with the
     * UI. Input counts as valid only when it is non-empty, and in password mode both fields must
     * pass. Any failing field falls through to the toast in either mode. Objects.requireNonNull
     * throws if a field returns null text.
     */
    @Override
    public void submitActivation() {
        if (viewModel.getDataManager().isCodeLogin()) {
            String code = Objects.requireNonNull(binding.usernameInput.getText()).toString();
            if (viewModel.isValidInput(code)) {
                hideKeyboard();
                viewModel.saveActiveCode(code);
                return;
            }
        } else {
            String username = Objects.requireNonNull(binding.usernameInput.getText()).toString();
            String password = Objects.requireNonNull(binding.passwordInput.getText()).toString();
            if (viewModel.isValidInput(username) && viewModel.isValidInput(password)) {
                hideKeyboard();
                viewModel.saveCredentialsAndLogin(username, password);
                return;
            }
        }

        // Handle invalid input, show error
        Toast.makeText(this, getString(R.string.invalid_active_code), Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates a custom layout into the dialog. Yes dismisses it and downloads the update through
     * installUpdate; Cancel dismisses it and goes to the home screen without updating.
     */
    @Override
    public void showUpdateDialog(String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        TextView mKeyTitle;
        TextView mKeySubTitle;
        Button mKeyButtonYes;
        Button mKeyButtonCancel;

        mKeyButtonYes = view.findViewById(R.id.yes_button);
        mKeyButtonCancel = view.findViewById(R.id.cancel_button);
        mKeyTitle = view.findViewById(R.id.dialog_title);
        mKeySubTitle = view.findViewById(R.id.dialog_text);

        mKeyButtonYes.setText(getResources().getString(R.string.update));
        mKeySubTitle.setText(getResources().getString(R.string.update_message));
        mKeyTitle.setText(getResources().getString(R.string.update_available));

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        mKeyButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                installUpdate(url);
            }
        });
        mKeyButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openHome();
            }
        });

    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    /**
     * The binding and navigator must be in place before fetchRemoteConfig, because its callback
     * leads to setupViews and to presenter calls back into this view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        fetchRemoteConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro;
    }

    /**
     * finish() removes the sign-in screen from the back stack once home is started.
     */
    @Override
    public void openHome() {
        startActivity(HomeActivity.createIntent(this));
        finish();
    }

}
