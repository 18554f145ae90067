/*
 * Runs the live screen on the VLC player with a password containing "$", checking the stream path,
 * pause and resume, zapping, the fill and 16:9 scale toggle, the hidden track button and leaving
 * on back. Checking that playback stops on stop and starts again on restart shows the player
 * follows the activity's lifecycle.
 */
package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.britetro.macgoplus.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.videolan.libvlc.MediaPlayer.ScaleType;

@RunWith(RobolectricTestRunner.class)
public class LiveVlcTest extends LiveTestBase {

    @Test
    public void vlcPlaysZapsAndResizes() {
        TestSupport.signIn(TestSupport.USERNAME, "pa$1").setLiveIndex(VLC); // a "$" stays as it was typed
        reopen();
        // The "$" must appear unescaped in the stream path.
        String live = TestSupport.startServer() + "live/demo/pa$1/";
        assertEquals(View.VISIBLE, binding.videoLayout.getVisibility());
        assertEquals(live + "101.m3u8", playing());
        TestSupport.idleUntil(() -> vlc().isPlaying());
        screens.get(0).pause().stop();
        assertFalse(vlc().isPlaying());
        screens.get(0).restart().resume(); // back from another screen
        TestSupport.idleUntil(() -> vlc().isPlaying());

        clickItem(binding.channelsList, 1);
        assertEquals(live + "102.m3u8", playing());
        assertEquals("World Report", binding.channelName.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live + "101.m3u8", playing());

        assertEquals(View.GONE, binding.selectTracksButton.getVisibility());
        // The first resize click switches from fill to 16:9.
        assertEquals(ScaleType.SURFACE_FILL, vlc().getVideoScale());
        click(binding.resizeButton);
        assertEquals(ScaleType.SURFACE_16_9, vlc().getVideoScale());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
