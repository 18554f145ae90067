package com.britetro.macgoplus.ui.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.adapter.LiveAdapter;
import com.britetro.macgoplus.adapter.LiveCatAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.binding.LiveBindingBase;
import datamanager.DataManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens LiveActivity behind the sign-in, as HomeActivity.openLive does, and drives its lists, keys and menus. */
abstract class LiveTestBase {

    static final int VLC = 0;
    static final int EXO = 1;

    private final List<ActivityController<LiveActivity>> controllers = new ArrayList<>();
    LiveActivity activity;
    LiveBindingBase binding;

    @After
    public void closeScreens() {
        for (ActivityController<LiveActivity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Saves the signed-in account, chooses the live player in the settings and opens the live screen. */
    LiveActivity open(int livePlayer) {
        DataManager prefs = TestSupport.signIn();
        prefs.setLiveIndex(livePlayer);
        return reopen();
    }

    /** Opens the live screen again with the saved settings (the intent HomeActivity.openLive sends). */
    LiveActivity reopen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("id", dataManager().getLiveIndex() == 0 ? "VLC Player" : "EXOPlayer");
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        controllers.add(controller);
        activity = controller.get();
        binding = activity.getViewDataBinding();
        TestSupport.idleUntil("the channel list", 10_000,
                () -> categories().getCount() > 1 && channels().getCount() > 0);
        return activity;
    }

    void close() {
        ActivityController<LiveActivity> controller = controllers.get(controllers.size() - 1);
        controller.pause().stop().destroy();
    }

    DataManager dataManager() {
        return ((QuickPlayerApp) RuntimeEnvironment.getApplication()).getDataManager();
    }

    LiveAdapter channels() {
        return (LiveAdapter) binding.channelsList.getAdapter();
    }

    LiveCatAdapter categories() {
        return (LiveCatAdapter) binding.packagesList.getAdapter();
    }

    List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels().getCount(); i++) {
            names.add(channels().getChannel(i).getName());
        }
        return names;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    void clickItem(ListView list, int position) {
        AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
        listener.onItemClick(list, null, position, position);
        idle();
    }

    void longClickItem(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle();
    }

    /** Long-presses a channel and returns the menu button with this id. */
    Button channelMenuButton(int position, int buttonId) {
        longClickItem(binding.channelsList, position);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(buttonId);
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    /** Types into the latest password dialog and presses its button. */
    void typePassword(String password, String confirmation) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        if (confirmation != null) {
            ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirmation);
            click(dialog.findViewById(R.id.save_password));
        } else {
            click(dialog.findViewById(R.id.enter_password));
        }
    }

    void waitForText(String what, java.util.function.Supplier<CharSequence> text, String expected) {
        TestSupport.idleUntil(what, 10_000, () -> String.valueOf(text.get()).contains(expected));
    }

    static String streamUrl(int streamId) {
        return TestSupport.startServer() + "live/" + TestSupport.USERNAME + "/" + TestSupport.PASSWORD + "/" + streamId + ".m3u8";
    }
}
