/*
 * Tests the player screen's back confirmation, its long-press menu and its analytics hits. Back
 * only asks, through an alert dialog; the positive button finishes the player, and the stored code
 * must still equal the harness CODE afterwards. The tracker hits are read, in the order they were
 * sent, from the log lines that the analytics stub writes under the Tracker tag.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest extends AppHarness {

    @Test
    public void backAsksThenClosesThePlayer() {
        VolkaPlayer player = startPlayer();
        player.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(player.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
        assertEquals(CODE, storedCode());
    }

    @Test
    public void longPressOpensTheMenuAndTheTrackerGetsScreenPlayAndErrorHits() {
        VolkaPlayer player = startPlayer();
        // Cleared first, so a non-null value afterwards proves that the long press built the
        // options menu.
        player.favoriteMenuItem = null;
        long now = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down event with no up, held for 1000 ms on the harness clock, counts as a long press.
        idleFor(1000);
        assertNotNull(player.favoriteMenuItem);
        player.closeOptionsMenu();

        openBouquet(player, 0);
        play(player, 0);
        mediaPlayer.invokeErrorListener(100, 0);
        List<String> hits = ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.toList());
        // The Tracker stub prints the screen name followed by the hit fields in sorted key order,
        // which fixes the text each hit is matched against.
        assertTrue(hits.get(0).startsWith("screen=VolkaPlayer {type=screenview}"));
        assertTrue(hits.get(1).contains("action=Play, category=Stream, label=Info 24"));
        assertTrue(hits.get(2).contains("action=OnErrorListener, category=VideoPlayer, label=what=100"));
    }
}
