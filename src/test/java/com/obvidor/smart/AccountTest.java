/*
 * Tests the subscription and logout menu items on the player, code and favourites screens. Each
 * item is picked through the built options menu, and the newest alert dialog is read. From the
 * player, the subscription item shows the message the portal returns. On the other two screens it
 * shows the value of AppConfig.message. Logout is confirmed with the positive button. From the
 * player and from favourites it leaves "ABCD" as the stored code, and each screen finishes.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    /**
     * Only the newest dialog is checked, so each call has to come right after the choose that
     * opened it.
     */
    private static void assertSubscriptionShown(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Abonnement", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    private static void confirmLogout(Activity activity) {
        choose(activity, R.id.action_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Déconnexion", shadowOf(dialog).getTitle().toString());
        // Confirms with the positive button, and idle lets the posted work run before anything is
        // asserted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void playerAsksThePortalForTheSubscription() {
        VolkaPlayer player = startPlayer();
        // This subscription is set after startPlayer, so this message, not the one from start-up,
        // is what the portal returns when the menu item asks.
        portal.subscribe(CODE, "Abonnement prolongé jusqu'au 31/12/2028");
        choose(player, R.id.action_authentification);
        assertSubscriptionShown("Abonnement prolongé jusqu'au 31/12/2028");
    }

    @Test
    public void codeAndFavouritesScreensShowTheLastMessage() {
        AppConfig.message = "Abonnement expiré";
        choose(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.action_authentification);
        assertSubscriptionShown("Abonnement expiré");

        storeCode(CODE);
        choose(Robolectric.buildActivity(FavorisActivity.class).setup().get(), R.id.action_authentification);
        assertSubscriptionShown("Abonnement expiré");
    }

    @Test
    public void logoutFromPlayerBlanksTheCodeAndReturnsToCodeScreen() {
        VolkaPlayer player = startPlayer();
        confirmLogout(player);
        // "ABCD" is what logout leaves as the latest code, and loggedOutCodeCountsAsNone in
        // ActivationTest shows it counts as no code.
        assertEquals("ABCD", storedCode());
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void logoutFromCodeAndFavouritesScreensClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        confirmLogout(main);
        assertTrue(main.isFinishing());

        storeCode(CODE);
        FavorisActivity favoris = Robolectric.buildActivity(FavorisActivity.class).setup().get();
        confirmLogout(favoris);
        // Logout from favourites also replaces the stored CODE with "ABCD".
        assertEquals("ABCD", storedCode());
        assertTrue(favoris.isFinishing());
    }
}
