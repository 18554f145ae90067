package com.britetro.macgoplus.ui.vod_vlc;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.britetro.macgoplus.TestSupport;

import iptvserver.IptvServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.libvlc.MediaPlayer;

/** The VLC screen hands the stream to LibVLC (its stand-in here) and hides the spinner once it plays. */
@RunWith(RobolectricTestRunner.class)
public class VodVlcActivityTest {

    @Test
    public void handsTheUrlToThePlayerAndHidesTheSpinnerOnceItPlays() throws Exception {
        TestSupport.signIn();
        String link = IptvServer.serverUrl() + "series/demo/demo1234/4010101.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodVlcActivity.class)
                .putExtra("stream_name", "Night Precinct S01E01")
                .putExtra("stream_link", link);
        VodVlcActivity activity = Robolectric.buildActivity(VodVlcActivity.class, intent).setup().get();

        Field field = VodVlcActivity.class.getDeclaredField("vlcPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(activity);
        idleUntil(() -> activity.binding.loading.getVisibility() == View.GONE);
        assertEquals(link, player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
    }
}
