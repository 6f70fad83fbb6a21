/*
 * Exercises channel playback on the player screen: a tap in the channel list, the media player's
 * error callback, a blank stream address, and zapping with remote-control keys. Each test opens
 * bouquet 0 and works on the harness clock. A tap shows the busy dialog at once, and the stream is
 * playing only after about 200 ms of idling. The harness mediaPlayer field is the player behind
 * the video view, and it stays null when no stream was opened.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest extends AppHarness {

    @Test
    public void clickedChannelPlaysOnceItsStreamIsPrepared() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // Only addresses marked with streamable prepare successfully, as the tap on channel 1 in
        // the error test shows.
        streamable(player.channels.get(0).getName());
        player.channelList.performItemClick(null, 0, 0);
        assertTrue(VolkaPlayer.busyDialog.isShowing());
        assertFalse(player.videoView.isPlaying());

        idleFor(200);
        assertTrue(player.videoView.isPlaying());
        assertFalse(VolkaPlayer.busyDialog.isShowing());
        assertEquals("Info 24", player.currentChannel.getTitle());
        assertEquals(player.channels.get(0).getName(), mediaPlayer.getSourceUri().toString());
    }

    @Test
    public void playerErrorStopsPlaybackAndClosesTheLoadingDialog() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        // Error 1 with extra 0 reaches the video view's error listener, which must stop playback,
        // close the dialog and send a Tracker event.
        mediaPlayer.invokeErrorListener(1, 0);
        assertFalse(player.videoView.isPlaying());
        assertFalse(VolkaPlayer.busyDialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("action=OnErrorListener")));

        // Channel 1 was never marked streamable, so the dialog opens and then closes without
        // playback starting.
        player.channelList.performItemClick(null, 1, 1);
        assertTrue(VolkaPlayer.busyDialog.isShowing());
        idleFor(200);
        assertFalse(VolkaPlayer.busyDialog.isShowing());
        assertFalse(player.videoView.isPlaying());
    }

    @Test
    public void blankStreamAddressIsNotOpened() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // A single space counts as blank, so the address never reaches a media player and the
        // harness one remains null.
        player.channels.get(0).setName(" ");
        player.channelList.performItemClick(null, 0, 0);
        idleFor(200);
        assertNull(mediaPlayer);
        assertFalse(VolkaPlayer.busyDialog.isShowing());
    }

    @Test
    public void zapMovesToTheNextAndPreviousChannel() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        streamable(player.channels.get(1).getName());
        // CHANNEL_UP moves from index 0 to 1 and sets the current channel at once, but the stream
        // itself starts only after idling.
        press(player, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("Famille TV", player.currentChannel.getTitle());
        idleFor(200);
        assertEquals(player.channels.get(1).getName(), mediaPlayer.getSourceUri().toString());
        assertTrue(player.videoView.isPlaying());

        // DPAD_DOWN zaps back, going from index 1 to 0.
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, player.currentChannelIndex);
        assertEquals("Info 24", player.currentChannel.getTitle());
    }

    @Test
    public void zapIsHeldAtTheFirstAndLastChannel() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // PAGE_DOWN at index 0 stays there and does not wrap to the last channel.
        press(player, KeyEvent.KEYCODE_PAGE_DOWN);
        assertEquals(0, player.currentChannelIndex);
        // Four presses from index 0 would reach index 4, but bouquet 0 holds three channels, so
        // the index stops at 2.
        for (int i = 0; i < 4; i++) {
            press(player, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(2, player.currentChannelIndex);
        assertEquals("Régions", player.currentChannel.getTitle());

        // Once bouquet 1 is opened, zapping works on that bouquet's own list, and DPAD_DOWN lands
        // on Tennis Club.
        player.bouquetList.performItemClick(null, 1, 1);
        idle();
        player.bouquetList.performItemClick(null, 1, 1);
        idle();
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Tennis Club", player.currentChannel.getTitle());
    }
}
