/*
 * Settings screen that lets the user switch the dark theme, change a stored password and reset the
 * app's account data. Every stored value is read and written through viewModel.getDataManager(),
 * and the view model calls back into this fragment through the UserSettingsView methods. A reset
 * goes through a password check first when a password is stored. After that, a confirmation dialog
 * clears the stored username, code, server URL and password and opens IntroActivity. viewModel
 * must exist before onCreate and onViewCreated run, because both use it directly.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import base.BaseFragment;
import app.binding.FragmentUserSettingsBinding;
import factory.ViewModelFactory;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.ui.intro.IntroActivity;

public class UserSettingsFragment
        extends BaseFragment<FragmentUserSettingsBinding, UserSettingsViewModel>
        implements UserSettingsView {

    ViewModelFactory viewModelFactory;

    UserSettingsViewModel viewModel;

    FragmentUserSettingsBinding binding;

    /**
     * Checks the typed value against the stored password. Only an exact, non-empty match opens the
     * reset confirmation; anything else shows a toast.
     */
    private void showPasswordDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);

        EditText passwordInput = view.findViewById(R.id.password);
        Button enterButton = view.findViewById(R.id.enter_password);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        enterButton.setOnClickListener(v -> {

            String enteredPassword = passwordInput.getText().toString();
            String correctPassword = viewModel.getDataManager().getPassword();

            if (!enteredPassword.isEmpty() && enteredPassword.equals(correctPassword)) {
               showResetDialog();
            } else {
                showToast(getString(R.string.wrong_password));
            }
            // The dialog closes on both outcomes, so after a wrong entry the user must start the
            // reset again.
            dialog.dismiss();
        });


    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        // Runs after binding is assigned, because setupSwitch uses binding's views.
        setupSwitch();
    }

    @Override
    public UserSettingsViewModel createViewModel() {
        // This is the only place viewModel is assigned, so onCreate and setupSwitch need this call
        // to have run before them.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserSettingsViewModel.class);
        return viewModel;
    }

    /**
     * Builds a confirmation dialog from a shared message layout by changing its button, title and
     * body text. Yes clears credentials and moves to IntroActivity, while Cancel only closes the
     * dialog.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);


        Button yesButton = dialogView.findViewById(R.id.yes_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);

        TextView dialogTitleTextView = dialogView.findViewById(R.id.dialog_title);
        TextView dialogTextView = dialogView.findViewById(R.id.dialog_text);

        yesButton.setText(getResources().getString(R.string.reset));

        dialogTextView.setText(getResources().getString(R.string.reset_text));
        dialogTitleTextView.setText(getResources().getString(R.string.reset_app));

        // Set up dialog builder
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Sets all four stored values to null before leaving. This fragment's activity is not
        // finished, so it stays on the back stack under IntroActivity.
        yesButton.setOnClickListener(view -> {
            viewModel.getDataManager().setUsername(null);
            viewModel.getDataManager().setCode(null);
            viewModel.getDataManager().setServerUrl(null);
            viewModel.getDataManager().setPassword(null);
            dialog.dismiss();

            // Start IntroActivity
            Intent intent = new Intent(getActivity(), IntroActivity.class);
            startActivity(intent);
        });

        cancelButton.setOnClickListener(view -> dialog.dismiss());

    }

    /**
     * Sets the switch from the stored flag first, then stores each new checked state on click.
     * This method only saves the flag, and nothing in this class changes the colours on screen.
     */
    public void setupSwitch() {

        boolean isDarkTheme = viewModel.getDataManager().isDarkTheme();
        if (isDarkTheme) {
            binding.darkThemeSwitch.setChecked(true);
        } else {
            binding.darkThemeSwitch.setChecked(false);
        }
        binding.darkThemeSwitch.setOnClickListener(v -> {
            viewModel.getDataManager().setDarkTheme(binding.darkThemeSwitch.isChecked());
        });
        // Gives a starting focus point for key or remote navigation on this screen.
        binding.firstFocusView.requestFocus();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResetClicked() {

        // An empty stored password means none was set, so the reset goes straight to confirmation;
        // otherwise the password dialog comes first.
        if (viewModel.getDataManager().getPassword().isEmpty()) {
            showResetDialog();
        } else {
            showPasswordDialog();
        }

    }

    @Override
    public void savePassword() {

        String newPassword = binding.newPassword.getText().toString();
        String newPasswordConfirm = binding.confirmPassword.getText().toString();
        String currentPassword = binding.oldPassword.getText().toString();


        String savedPassword = viewModel.getDataManager().getPassword();

        if (!savedPassword.equals(currentPassword)) {
            showToast(getString(R.string.wrong_old_password));
            return;
        }

        if (newPassword.isEmpty() || newPasswordConfirm.isEmpty()) {
            showToast(getString(R.string.pass_not_empty));
            return;
        }

        if (newPassword.length() < 5 || newPasswordConfirm.length() < 5) {
            showToast(getString(R.string.pass_only_5_digits));
            return;
        }
        if (!newPassword.equals(newPasswordConfirm)) {
            showToast(getString(R.string.pass_must_be_same));
            return;
        }

        showToast(getString(R.string.password_saved));
        binding.oldPassword.setText("");
        binding.newPassword.setText("");
        binding.confirmPassword.setText("");
        // The fields are already cleared, and newPassword was read into a local variable earlier,
        // so the cleared text does not affect the saved value.
        viewModel.getDataManager().setPassword(newPassword);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs viewModel to be non-null here, so createViewModel must already have run, since no
        // other method in this class assigns it.
        viewModel.setNavigator(this);
    }


}
