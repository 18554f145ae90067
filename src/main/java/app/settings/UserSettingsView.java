/*
 * Callbacks that UserSettingsViewModel forwards the reset and save-password clicks to.
 */
package app.settings;

public interface UserSettingsView {

    void onResetClicked();

    void savePassword();
}
