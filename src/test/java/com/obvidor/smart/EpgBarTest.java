/*
 * Tests the info bar over the playing channel. A tap or Enter shows the channel name, the date,
 * the current and next programme, and the received traffic. A second tap while the bar shows hides
 * it and opens the list. The bar hides itself after about five seconds through a timer thread, so
 * one test uses real sleeps instead of looper time. A volume broadcast is checked against the gain
 * of the system player.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvidor.smart.entity.Page;
import com.obvidor.smart.repository.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class EpgBarTest extends AppHarness {

    /**
     * A down and an up 50 ms later at the same spot make a short tap, and 400 ms of looper time
     * lets delayed handling run.
     */
    private static void tap(VolkaPlayer player) {
        long now = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(400);
    }

    private static String text(VolkaPlayer player, int id) {
        return ((TextView) player.infoBar.findViewById(id)).getText().toString();
    }

    @Test
    public void tapShowsChannelAndProgrammesThenBarHidesAfterFiveSeconds() throws Exception {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        Page channel = player.channels.get(0);
        tap(player);
        assertEquals(View.VISIBLE, player.infoBar.getVisibility());
        assertEquals("Info 24", text(player, R.id.epg_channel_name));
        // Two digits, two digits, four digits, then hours and minutes.
        assertTrue(text(player, R.id.epg_info_bar_current_date).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        assertEquals(channel.getDescription(), text(player, R.id.epg_current));
        // The start and end of the current programme come from the language and author fields,
        // passed through formatTime.
        assertEquals(AppUtils.formatTime(channel.getLanguage()), text(player, R.id.epg_start_current));
        assertEquals(AppUtils.formatTime(channel.getAuthor()), text(player, R.id.epg_end_current));
        assertEquals(channel.getNote(), text(player, R.id.epg_next));
        // The next programme's end comes from the thumbnail field.
        assertEquals(AppUtils.formatTime(channel.getThumbnail()), text(player, R.id.epg_end_next));
        assertEquals(View.VISIBLE, player.nextZone.getVisibility());

        // The hide timer runs on its own thread, not on the looper, so real time must pass, and
        // after four seconds the bar is still up.
        Thread.sleep(4000);
        idle();
        assertEquals(View.VISIBLE, player.infoBar.getVisibility());
        // Polls at most 100 times, 50 ms apart, which is five more seconds at most, until the bar
        // hides.
        for (int wait = 0; wait < 100 && player.infoBar.getVisibility() == View.VISIBLE; wait++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.INVISIBLE, player.infoBar.getVisibility());
        assertFalse(VolkaPlayer.infoBarShowing);
    }

    @Test
    public void tapWhileBarShowsOpensTheList() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // The list dialog is closed first, so if it shows later, that can only come from the
        // second tap.
        shadowOf(player).getDialogById(1).dismiss();
        play(player, 0);
        tap(player);
        assertFalse(shadowOf(player).getDialogById(1).isShowing());
        tap(player);
        assertEquals(View.INVISIBLE, player.infoBar.getVisibility());
        assertTrue(shadowOf(player).getDialogById(1).isShowing());
    }

    @Test
    public void programmeZonesShowOnlyWhatTheChannelHas() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // The channel is set straight on the player without playing it, so the bar describes the
        // third channel, which has no programmes.
        player.currentChannel = player.channels.get(2);
        press(player, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.VISIBLE, player.infoBar.getVisibility());
        assertEquals(View.INVISIBLE, player.currentZone.getVisibility());
        assertEquals(View.INVISIBLE, player.nextZone.getVisibility());

        press(player, KeyEvent.KEYCODE_ENTER);
        shadowOf(player).getDialogById(1).dismiss();
        idle();
        player.currentChannel = player.channels.get(1);
        // Blanking the note leaves a current programme but no next one, so only the current zone
        // shows.
        player.currentChannel.setNote("");
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.currentZone.getVisibility());
        assertEquals(View.INVISIBLE, player.nextZone.getVisibility());
    }

    @Test
    public void barShowsReceivedMegabytesPerSecond() {
        // The byte counter starts at 10 MB, and after five seconds the rate reads 0.00. Adding 2.5
        // MB over one second gives 2.50 MB/s, and adding 0.5 MB more gives 0.50, which fits bytes
        // per second divided by 1024 × 1024 and shown to two decimals.
        ShadowTrafficStats.setTotalRxBytes(10 * 1024 * 1024);
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        press(player, KeyEvent.KEYCODE_ENTER);
        idleFor(5000);
        assertEquals("0.00 MB/s", player.rxText);
        ShadowTrafficStats.setTotalRxBytes(12 * 1024 * 1024 + 512 * 1024);
        idleFor(1000);
        assertEquals("2.50 MB/s", player.rxText);
        assertEquals("2.50 MB/s", text(player, R.id.epg_info_bar_rx));
        ShadowTrafficStats.setTotalRxBytes(13 * 1024 * 1024);
        idleFor(1000);
        assertEquals("0.50 MB/s", text(player, R.id.epg_info_bar_rx));
    }

    @Test
    public void systemVolumeChangeSetsThePlayerGain() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With volume 9 on STREAM_MUSIC, the expected gain of 9/15 takes 15 as the stream's
        // maximum, so the gain is the volume index divided by that maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle();
        // mediaPlayer is the shadow of the system player, and both channels are expected to carry
        // the same gain.
        assertEquals(9f / 15f, mediaPlayer.getLeftVolume(), 0.001f);
        assertEquals(9f / 15f, mediaPlayer.getRightVolume(), 0.001f);
    }
}
