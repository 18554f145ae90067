/*
 * Callbacks IntroPresenter uses to steer the intro screen; IntroActivity implements them.
 */
package com.britetro.macgoplus.ui.intro;

interface IntroView {

    void openHome();

    void installUpdate(String url);

    void showMessage(String message);

    void submitActivation();

    void showUpdateDialog(String url);
}
