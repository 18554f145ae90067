/*
 * Account screen that, once its view exists, fills text views from the data manager with the login
 * name, expiry date, MAC address and a fixed version label. createViewModel must run first,
 * because bindUserInfo reads the view model field.
 */
package userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import base.BaseFragment;
import factory.ViewModelFactory;

import com.britetro.macgoplus.R;

import app.binding.UserInfoBinding;

public class UserInfoFragment extends BaseFragment<UserInfoBinding, UserInfoViewModel> {
    ViewModelFactory viewModelFactory;
    UserInfoViewModel viewModel;
    UserInfoBinding binding;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();

        bindUserInfo();
    }

    @Override
    public UserInfoViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserInfoViewModel.class);
        return viewModel;
    }

    /**
     * Reads every value from preferences at call time, so later changes only show after another
     * call.
     */
    public void bindUserInfo(){
        // Matches buildBaseRequest in the data manager: code logins identify by code and other
        // logins by username, so the field shows whichever one was used.
        if(viewModel.getDataManager().isCodeLogin()) {
            binding.usernameView.setText(viewModel.getDataManager().getCode());
        }else{
            binding.usernameView.setText(viewModel.getDataManager().getUsername());
        }
        binding.expiryView.setText(viewModel.getDataManager().getExpiryDate());
        binding.macView.setText(viewModel.getDataManager().getMacAddress());
        // The version text is a fixed literal, not read from the package.
        binding.versionView.setText("3.6");
    }
}
