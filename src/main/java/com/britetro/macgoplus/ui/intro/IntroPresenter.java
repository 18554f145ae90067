/*
 * Drives the intro sign-in flow against a DataManager and reports back through IntroView.
 * initSession makes sure a device serial exists, then retries either the saved code or the saved
 * credentials; user submissions store new values and take the same path. Each request is built by
 * buildModeRequest with a mode name, runs on the io scheduler and is handled on the ui scheduler.
 * A successful response then leads to one of three outcomes: a forced download, an update dialog,
 * or the home screen.
 */
package com.britetro.macgoplus.ui.intro;

import android.os.Build;
import android.text.TextUtils;

import base.BaseViewModel;
import datamanager.DataManager;
import model.LoginResponse;
import util.DeviceUtils;
import app.util.SchedulerProvider;

public class IntroPresenter extends BaseViewModel<IntroView> {

    public IntroPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }


    /**
     * Statuses 100 and 101 count as success: the profile fields are stored through saveUserInfo
     * and the reported version picks the next screen. Any other status clears the loading flag and
     * shows the server's message.
     */
    private void handleLoginResponse(LoginResponse response) throws Exception {
        int status = response.getStatus();
        String message = response.getMessage();

        if (status == 100 || status == 101) {
            getDataManager().saveUserInfo(
                    response.getMessage(),
                    response.getExpireDate(),
                    response.getUserId(),
                    response.getServerUrl(),
                    response.getEpgUrl(),
                    response.getTimezone(),
                    response.getPlanName(),
                    response.getCreatedDate(),
                    response.getMaxConnections(),
                    response.getStatusText()
            );

            // A missing or unparsable version falls back to 3.6, which is not above the threshold
            // and so leads to openHome. For example, "3.7" with forceUpdate 1 downloads at once,
            // "3.7" with forceUpdate 0 shows the dialog, and "abc" opens home.
            double version;
            try {
                version = Double.parseDouble(response.getVersion());
            } catch (Exception ex) {
                version = Double.parseDouble("3.6");
            }

            if (response.getForceUpdate() == 1 && version > Double.parseDouble("3.6")) {
                getNavigator().showMessage("Downloading update to downloads");
                getNavigator().showMessage("If didn't started, please open the update from Downloads");
                getNavigator().installUpdate(response.getUpdateUrl());
            } else if (version > Double.parseDouble("3.6")) {
                getNavigator().showUpdateDialog(response.getUpdateUrl());
            } else {
                getNavigator().openHome();
            }

        } else {
            setIsLoading(false);
            getNavigator().showMessage(message);
        }
    }

    /**
     * Shows the throwable's own message text.
     */
    private void handleLoginError(Throwable error) throws Exception {
        setIsLoading(false);
        getNavigator().showMessage(error.getMessage());
    }

    /**
     * Applies the same status and version rules as handleLoginResponse, here for the
     * activation-code request.
     */
    private void handleUpdateResponse(LoginResponse response) throws Exception {
        int status = response.getStatus();
        String message = response.getMessage();

        if (status == 100 || status == 101) {
            getDataManager().saveUserInfo(
                    response.getMessage(),
                    response.getExpireDate(),
                    response.getUserId(),
                    response.getServerUrl(),
                    response.getEpgUrl(),
                    response.getTimezone(),
                    response.getPlanName(),
                    response.getCreatedDate(),
                    response.getMaxConnections(),
                    response.getStatusText()
            );

            double version;
            try {
                version = Double.parseDouble(response.getVersion());
            } catch (Exception ex) {
                version = Double.parseDouble("3.6");
            }

            if (response.getForceUpdate() == 1 && version > Double.parseDouble("3.6")) {
                getNavigator().showMessage("Downloading update to downloads");
                getNavigator().showMessage("If didn't started, please open the update from Downloads");
                getNavigator().installUpdate(response.getUpdateUrl());
            } else if (version > Double.parseDouble("3.6")) {
                getNavigator().showUpdateDialog(response.getUpdateUrl());
            } else {
                getNavigator().openHome();
            }

        } else {
            setIsLoading(false);
            getNavigator().showMessage(message);
        }
    }

    private void handleUpdateError(Throwable error) throws Exception {
        setIsLoading(false);
        getNavigator().showMessage(error.getMessage());
    }

    /**
     * Builds the request with mode "active" and routes its outcome to handleUpdateResponse or
     * handleUpdateError.
     */
    public void checkActivation() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().login(
                        getDataManager().buildModeRequest("active")
                ).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleUpdateResponse(response), error -> handleUpdateError(error))
        );
    }

    /**
     * Logs in automatically only when both a username and a password are stored; otherwise it just
     * clears the loading flag and waits for a submission.
     */
    public void checkLogin() {
        String username = getDataManager().getUsername();
        String password = getDataManager().getPassword();
        if (username != null && password != null) {
            login();
        } else {
            setIsLoading(false);
        }
    }

    public void checkActiveCode() {
        if (getDataManager().getCode() != null) {
            checkActivation();
        } else {
            setIsLoading(false);
        }
    }


    /**
     * A serial is generated only when none is stored: API 30+ uses getUniqueId and older releases
     * use getMacAddress. The same value is saved as both serial and MAC address, then the stored
     * login mode decides which saved value to retry.
     */
    public void initSession() {
        if (getDataManager().getSerialNumber() == null) {
            String uniqueId;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                uniqueId = DeviceUtils.getUniqueId();
            } else {
                uniqueId = DeviceUtils.getMacAddress();
            }
            getDataManager().setSerialNumber(uniqueId);
            getDataManager().setMacAddress(uniqueId);
        }
        if (getDataManager().isCodeLogin()) {
            checkActiveCode();
        } else {
            checkLogin();
        }
    }

    /**
     * True for any non-empty text, including whitespace-only input; false for null or "".
     */
    public boolean isValidInput(String input) {
        return !TextUtils.isEmpty(input);
    }

    /**
     * login() takes no arguments, so the credentials must be in the data manager before it runs.
     */
    public void saveCredentialsAndLogin(String username, String password) {
        getDataManager().setUsername(username);
        getDataManager().setPassword(password);
        login();
    }

    /**
     * Goes back through the view, which re-reads the form fields and validates them.
     */
    public void retrySubmit() {
        getNavigator().submitActivation();
    }


    /**
     * Stores the code first because checkActivation takes no arguments.
     */
    public void saveActiveCode(String mCode) {
        getDataManager().setCode(mCode);
        checkActivation();
    }

    /**
     * Builds the request with mode "login" and sets the loading flag, which the failure paths
     * clear.
     */
    public void login() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().login(
                        getDataManager().buildModeRequest("login")
                ).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleLoginResponse(response), error -> handleLoginError(error))
        );
    }

}
