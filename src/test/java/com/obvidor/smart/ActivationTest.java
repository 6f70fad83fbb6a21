/*
 * Tests activation from the code screen and from a stored code. A subscribed code is saved and
 * opens the player, and a refused one leaves the screen and the store as they are. The two kinds
 * of server failure are told apart by their toast text. Each code-screen case types a code, clicks
 * connect and then idles, so the task's result reaches the screen before the checks.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends AppHarness {

    /**
     * A new code screen is built on each call, so each attempt starts with its own progress dialog
     * and view state.
     */
    private MainActivity connectWith(String typed) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.codeInput.setText(typed);
        main.findViewById(R.id.buttonConnect).performClick();
        idle();
        return main;
    }

    private static void assertStaysOnCodeScreen(MainActivity main) {
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void subscribedCodeIsStoredAndOpensPlayer() {
        portal.subscribe("5678", SUBSCRIPTION);
        MainActivity main = connectWith("5678");
        assertEquals("5678", storedCode());
        assertEquals(VolkaPlayer.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedCodeKeepsTheScreenAndStoresNothing() {
        MainActivity main = connectWith("0000");
        assertStaysOnCodeScreen(main);
        // The store is still empty, so the refused "0000" was never saved.
        assertEquals("", storedCode());
        // The portal still answered with a message, and it is kept even though no toast is shown.
        assertFalse(AppConfig.message.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreachableServerIsToldApart() throws Exception {
        // With no proxy set, this first attempt is expected to take the UnknownHostException
        // branch.
        System.clearProperty("http.proxyHost");
        assertStaysOnCodeScreen(connectWith("5678"));
        assertEquals("Le serveur n'est pas disponible.", ShadowToast.getTextOfLatestToast());

        // The socket is opened only to get a free port and then closed, so the proxy points at a
        // port with nothing listening, and the request fails into the general Exception branch.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        assertStaysOnCodeScreen(connectWith("5678"));
        assertEquals("Un problème de connexion avec le serveur.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeSendsNothing() {
        assertStaysOnCodeScreen(connectWith(""));
        // The status stays empty, which shows that no request was answered.
        assertEquals("", AppConfig.status);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void storedCodeOpensPlayerWhichActivatesAgain() {
        portal.subscribe(CODE, SUBSCRIPTION);
        storeCode(CODE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VolkaPlayer.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The player is built from the intent the code screen started and activates again by
        // itself: status "001", three top-level bouquets and code version "2".
        VolkaPlayer player = Robolectric.buildActivity(VolkaPlayer.class, next).setup().get();
        assertEquals("001", AppConfig.status);
        assertEquals(3, player.bouquets.size());
        assertEquals("2", player.codeVersion);
    }

    @Test
    public void refusedStoredCodeReturnsToCodeScreen() {
        // "9999" is never subscribed, so the player's own activation is refused.
        storeCode("9999");
        VolkaPlayer player = Robolectric.buildActivity(VolkaPlayer.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
        assertTrue(player.bouquets.isEmpty());
    }

    @Test
    public void loggedOutCodeCountsAsNone() {
        // "ABCD" is the code that logout leaves, and the code screen treats it as no code and
        // stays.
        storeCode("ABCD");
        assertStaysOnCodeScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
