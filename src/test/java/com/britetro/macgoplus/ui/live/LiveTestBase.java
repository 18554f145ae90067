/*
 * Shared base for the live-screen tests. It opens LiveActivity through Robolectric with the chosen
 * player, keeps every opened screen and destroys any left open after each test. Helpers read the
 * adapters, report the playing URL from ExoPlayer or from VLC, and simulate keys, clicks, menus
 * and password entry. Every input helper drains the main looper at once, so tests can assert
 * straight after.
 */
package com.britetro.macgoplus.ui.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.adapter.LiveAdapter;
import com.britetro.macgoplus.adapter.LiveCatAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.binding.LiveBindingBase;
import datamanager.DataManager;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.videolan.libvlc.MediaPlayer;

abstract class LiveTestBase {
    /**
     * These match the values stored as the live index, where 0 chooses VLC and any other value
     * chooses ExoPlayer.
     */
    static final int VLC = 0, EXO = 1;
    /**
     * Each open or reopen adds a controller, so several screens can exist within one test; the
     * activity and binding fields follow the newest.
     */
    final List<ActivityController<LiveActivity>> screens = new ArrayList<>();
    LiveActivity activity;
    LiveBindingBase binding;

    @After
    public void closeAll() {
        for (ActivityController<LiveActivity> screen : screens) {
            // Skips screens a test already closed, because destroying them twice would fail.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    void open(int livePlayer) {
        // Stores the player choice before reopening, because reopen reads it back from
        // DataManager.
        TestSupport.signIn().setLiveIndex(livePlayer);
        reopen();
    }

    void reopen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("id", dm().getLiveIndex() == VLC ? "VLC Player" : "EXOPlayer");
        screens.add(Robolectric.buildActivity(LiveActivity.class, intent).setup());
        activity = screens.get(screens.size() - 1).get();
        binding = activity.getViewDataBinding();
        // More than one category means at least one server category is loaded besides FAVORITE.
        TestSupport.idleUntil(() -> categories().getCount() > 1 && channels().getCount() > 0);
    }

    void close() {
        screens.get(screens.size() - 1).pause().stop().destroy();
    }

    DataManager dm() {
        return TestSupport.dataManager();
    }

    LiveAdapter channels() {
        return (LiveAdapter) binding.channelsList.getAdapter();
    }

    LiveCatAdapter categories() {
        return (LiveCatAdapter) binding.packagesList.getAdapter();
    }

    /**
     * Joins the channel names with a trailing ";" after each one. Two channels give "A;B;", and an
     * empty list gives "".
     */
    String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < channels().getCount(); i++) {
            names.append(channels().getChannel(i).getName()).append(";");
        }
        return names.toString();
    }

    void waitNames(String names) {
        TestSupport.idleUntil(() -> names().equals(names));
    }

    String playing() {
        // ExoPlayer is attached only in Exo mode. Otherwise the URI comes from the VLC player,
        // read through its private field.
        if (binding.playerView.getPlayer() != null) {
            return binding.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
        }
        return vlc().getMedia().getUri().toString();
    }

    MediaPlayer vlc() {
        try {
            Field field = LiveActivity.class.getDeclaredField("vlcPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String url(int streamId) {
        // The path holds the signed-in username and password, followed by the stream id.
        return TestSupport.startServer() + "live/demo/demo1234/" + streamId + ".m3u8";
    }

    void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs what falls due. Zero runs
        // only the tasks already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void key(int keyCode) {
        // Only a key-down event is sent, so the activity must act on the press itself.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idleFor(0);
    }

    void click(View view) {
        view.performClick();
        idleFor(0);
    }

    void clickItem(ListView list, int position) {
        // Calls the item listener directly with no item view, passing the position as the id too.
        list.getOnItemClickListener().onItemClick(list, null, position, position);
        idleFor(0);
    }

    void longClickItem(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idleFor(0);
    }

    Button menuButton(int channel, int buttonId) {
        longClickItem(binding.channelsList, channel);
        // The long-click opens a popup window, and the button is looked up in the newest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(buttonId);
    }

    void password(String password, String... confirmation) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        if (confirmation.length > 0) {
            ((EditText) dialog.findViewById(R.id.confirm_password)).setText(confirmation[0]);
        }
        // Giving a confirmation means the new-password dialog with its save button. Without one,
        // the entry dialog's enter button is pressed.
        click(dialog.findViewById(confirmation.length > 0 ? R.id.save_password : R.id.enter_password));
    }
}
