/*
 * Checks the favourites feature of the player screen: a channel chosen with the add-favourite menu
 * item appears in the favourites grid, and a tap on its cell brings the player back to that
 * channel and plays it. Each test starts the player, opens bouquet 0 through the inherited harness
 * helpers, and then drives menu choices and channel plays in a fixed order. The results are read
 * from the toast, the menu icon and the channel repository. The second test shows that the same
 * menu item toggles, so a second choice on a favourite channel removes it.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavorisTest extends AppHarness {

    /**
     * Reads which drawable resource the add-favourite item's icon was built from, which is how the
     * tests tell the initial icon from the active one.
     */
    private static int favouriteIcon(VolkaPlayer player) {
        return shadowOf(optionsMenu(player).findItem(R.id.action_add_favoris).getIcon()).getCreatedFromResId();
    }

    @Test
    public void addedFavouriteIsInTheGridAndATapPlaysIt() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 1);
        choose(player, R.id.action_add_favoris);
        assertEquals("Famille TV is added to the favorite list.", ShadowToast.getTextOfLatestToast());
        // Switching to channel 0 before opening the grid shows that the grid lists the stored
        // favourite rather than the channel now playing.
        play(player, 0);

        choose(player, R.id.action_favoris);
        Intent grid = shadowOf(player).getNextStartedActivity();
        // Robolectric does not start the favourites screen on its own, so the intent the player
        // asked to start is built into an activity here.
        FavorisActivity favoris = Robolectric.buildActivity(FavorisActivity.class, grid).setup().get();
        GridView gridView = favoris.favorisGridView;
        assertEquals(1, gridView.getAdapter().getCount());
        TextView name = gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.name_chaine);
        assertEquals("Famille TV", name.getText().toString());

        gridView.performItemClick(null, 0, 0);
        assertTrue(favoris.isFinishing());
        Intent back = shadowOf(favoris).getNextStartedActivity();
        assertEquals(VolkaPlayer.class.getName(), back.getComponent().getClassName());
        // Android pauses a resumed activity around onNewIntent, so the intent returned by the grid
        // is delivered to the existing player the same way.
        playerController.pause().newIntent(back).resume();
        // As in PlayTest, playback only starts after about 200 ms on the harness clock.
        idleFor(200);
        assertEquals("Famille TV", player.currentChannel.getTitle());
        assertEquals(player.channels.get(1).getName(), mediaPlayer.getSourceUri().toString());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void favouriteIconFollowsTheChannelAndASecondChoiceRemovesIt() {
        VolkaPlayer player = startPlayer();
        openBouquet(player, 0);
        play(player, 0);
        assertEquals(R.drawable.icon_favoris_init, favouriteIcon(player));
        choose(player, R.id.action_add_favoris);
        assertEquals(R.drawable.icon_favoris_active, favouriteIcon(player));
        // The repository keys favourites by channel title, and Info 24 is the title of channel 0.
        assertTrue(player.channelRepository.hasPage("Info 24", player.realm));

        // Moving to another channel resets the icon, so the icon shows the state of the current
        // channel rather than of the last choice.
        play(player, 1);
        assertEquals(R.drawable.icon_favoris_init, favouriteIcon(player));
        play(player, 0);
        choose(player, R.id.action_add_favoris);
        assertEquals("This channal is deleted from the favorite list.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_favoris_init, favouriteIcon(player));
        assertFalse(player.channelRepository.hasPage("Info 24", player.realm));
    }
}
