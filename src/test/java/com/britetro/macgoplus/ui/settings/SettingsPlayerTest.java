package com.britetro.macgoplus.ui.settings;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.binding.PlayerBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.home.HomeActivity;
import com.britetro.macgoplus.ui.live.LiveActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;

import datamanager.DataManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playersettings.PlayerSettingsFragment;

/** Player settings: the four spinners show the saved choices, a change is saved and used by the screen that plays. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPlayerTest {

    private DataManager dataManager;

    @Before
    public void signIn() {
        dataManager = TestSupport.signIn();
    }

    private static PlayerBinding openPlayerSettings() {
        SettingsActivity activity = SettingsScreens.start();
        return SettingsScreens.open(activity, R.id.menu_player, PlayerSettingsFragment.class).getViewDataBinding();
    }

    @Test
    public void spinnersShowTheSavedChoices() {
        dataManager.setLiveIndex(0);
        dataManager.setMovieIndex(2);
        dataManager.setSeriesIndex(3);
        dataManager.setPlayerIndex(1);

        PlayerBinding binding = openPlayerSettings();

        assertEquals(4, binding.livePlayerSpinner.getAdapter().getCount());
        assertEquals("VLC Player", binding.livePlayerSpinner.getSelectedItem());
        assertEquals("MX Player", binding.moviePlayerSpinner.getSelectedItem());
        assertEquals("VLC External Player", binding.seriesPlayerSpinner.getSelectedItem());
        assertEquals("EXOPlayer", binding.playerSpinner.getSelectedItem());
    }

    @Test
    public void aChangeIsSaved() {
        PlayerBinding binding = openPlayerSettings();

        binding.livePlayerSpinner.setSelection(0);
        binding.moviePlayerSpinner.setSelection(2);
        binding.seriesPlayerSpinner.setSelection(3);
        binding.playerSpinner.setSelection(0);

        idleUntil("the saved choices", 10_000, () -> dataManager.getLiveIndex() == 0
                && dataManager.getMovieIndex() == 2 && dataManager.getSeriesIndex() == 3
                && dataManager.getPlayerIndex() == 0);
    }

    @Test
    public void liveFromHomeUsesTheLiveChoice() {
        PlayerBinding binding = openPlayerSettings();
        binding.livePlayerSpinner.setSelection(0);
        idleUntil(() -> dataManager.getLiveIndex() == 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openLive();

        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("VLC Player", live.getStringExtra("id"));
    }

    @Test
    public void movieDetailsUseTheMovieChoice() {
        PlayerBinding binding = openPlayerSettings();
        binding.moviePlayerSpinner.setSelection(0);
        idleUntil(() -> dataManager.getMovieIndex() == 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieInfoActivity.class).putExtra("id", "301");
        MovieInfoActivity details = Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
        AtomicReference<Intent> started = new AtomicReference<>();
        idleUntil("the player", 10_000, () -> {
            details.onPlayClick();
            started.set(shadowOf(details).getNextStartedActivity());
            return started.get() != null;
        });

        assertEquals(VodVlcActivity.class.getName(), started.get().getComponent().getClassName());
    }
}
