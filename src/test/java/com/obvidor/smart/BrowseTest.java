/*
 * Tests the player's bouquet and channel list dialog, id 1. Enter opens it on the three top-level
 * bouquets. Clicking a bouquet loads either its channels with their current programme, or a nested
 * list of bouquets with a back button. Loads finish on the main looper, so the lists keep their
 * old contents until idle runs. On a large screen, selecting an item instead of clicking it loads
 * channels and fills the dialog's programme pane.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppHarness {

    /**
     * The row is built straight from the adapter with no recycled view, so the check does not
     * depend on what the list has laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsBouquetsThenChannelsWithTheirProgrammes() {
        VolkaPlayer player = startPlayer();
        press(player, KeyEvent.KEYCODE_ENTER);
        assertTrue(shadowOf(player).getDialogById(1).isShowing());
        assertEquals(3, player.bouquetList.getAdapter().getCount());
        View bouquet = row(player.bouquetList, 0);
        assertEquals("Généralistes", text(bouquet, R.id.dlg_name_bouquet));
        assertNotNull(((ImageView) bouquet.findViewById(R.id.dlg_logo_bouquet)).getDrawable());

        player.bouquetList.performItemClick(null, 0, 0);
        idle();
        assertEquals(3, player.channelList.getAdapter().getCount());
        View channel = row(player.channelList, 0);
        assertEquals("Info 24", text(channel, R.id.dlg_name_chaine));
        // The current programme line shows the channel's description field.
        assertEquals(player.channels.get(0).getDescription(), text(channel, R.id.dlg_epg_current));
        assertTrue(text(channel, R.id.dlg_epg_current).length() > 0);
        // The remaining time is a minus sign, a whole number, then "m".
        assertTrue(text(channel, R.id.dlg_epg_current_remain).matches("-\\d+m"));
        assertEquals(View.VISIBLE, channel.findViewById(R.id.dlg_epg_current_minprogress).getVisibility());
        // The third channel has no current programme, so its line is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(player.channelList, 2).findViewById(R.id.dlg_epg_current).getVisibility());
    }

    @Test
    public void bouquetOfBouquetsShowsBackButtonToTheTopLevel() {
        VolkaPlayer player = startPlayer();
        // The second top-level bouquet holds two bouquets instead of channels.
        openBouquet(player, 1);
        assertEquals(2, player.bouquetList.getAdapter().getCount());
        assertEquals("Football", text(row(player.bouquetList, 0), R.id.dlg_name_bouquet));
        assertEquals(View.VISIBLE, player.backButton.getVisibility());
        assertEquals(View.INVISIBLE, player.channelList.getVisibility());

        // Back restores the three top-level bouquets from AppConfig with no load, so no idle is
        // needed here.
        player.backButton.performClick();
        assertEquals(3, player.bouquetList.getAdapter().getCount());
        assertEquals("Sport", text(row(player.bouquetList, 1), R.id.dlg_name_bouquet));
        assertEquals(View.GONE, player.backButton.getVisibility());
    }

    @Test
    public void listsChangeOnlyWhenTheirLoadIsOverAndATopLevelReloadShows() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        // Clicking the third bouquet starts a load, and until idle the old channel list is still
        // in place.
        player.bouquetList.performItemClick(null, 2, 2);
        assertEquals("Info 24", player.channels.get(0).getTitle());
        idle();
        assertEquals("Ciné Club", player.channels.get(0).getTitle());
        assertEquals(1, player.channelList.getCount());

        // A bouquet of bouquets also leaves the list at three entries until its load completes.
        player.bouquetList.performItemClick(null, 1, 1);
        assertEquals(3, player.bouquets.size());
        idle();
        assertEquals(2, player.bouquetList.getCount());

        // no top-level list kept, as after a failed first load: Enter loads it again
        int[] told = {0};
        // Change notices are counted to show that the top-level reload notifies the adapter
        // exactly once.
        player.bouquetAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        // Emptying AppConfig's list makes the next Enter load the top level again instead of
        // reusing the kept list.
        AppConfig.getInstance().bouquets.clear();
        press(player, KeyEvent.KEYCODE_ENTER);
        assertEquals(1, told[0]);
        assertEquals(3, player.bouquetList.getCount());
        assertEquals(View.GONE, player.backButton.getVisibility());
    }

    @Test
    @Config(qualifiers = "large")
    public void selectionOnLargeScreenLoadsChannelsAndFillsTheEpgPane() {
        VolkaPlayer player = startPlayer();
        press(player, KeyEvent.KEYCODE_ENTER);
        // The selection listener is called directly, as a focus move on a large screen would call
        // it.
        player.bouquetList.getOnItemSelectedListener().onItemSelected(player.bouquetList, null, 0, 0);
        idle();
        assertEquals(3, player.channels.size());

        player.channelList.getOnItemSelectedListener().onItemSelected(player.channelList, null, 1, 1);
        Dialog dialog = shadowOf(player).getDialogById(1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.epg_layout).getVisibility());
        assertEquals("Famille TV", text(dialog.findViewById(R.id.epg_layout), R.id.epg_channel_name));
        // The pane's next line holds the note field of the selected channel.
        assertEquals(player.channels.get(1).getNote(), text(dialog.findViewById(R.id.epg_layout), R.id.epg_next));

        player.channelList.getOnItemSelectedListener().onItemSelected(player.channelList, null, 2, 2);
        // The third channel has no programme data, so the pane is hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.epg_layout).getVisibility());
    }
}
