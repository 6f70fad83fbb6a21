package com.obvidor.smart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.Window;
import android.widget.PopupMenu;

import com.obvidor.smart.repository.AppUtils;
import com.obvidor.smart.repository.PageRepository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import tvportal.PortalStub;

/**
 * Shared set-up for the app's tests: the portal stand-in serving, the app's tasks run in the
 * order they are started, and the session state the app keeps in static fields back at its start.
 */
abstract class AppHarness {
    static final String CODE = "1234";
    static final String SUBSCRIPTION = "Abonnement valide jusqu'au 31/12/2027";

    PortalStub portal;
    VolkaApplication app;
    ShadowMediaPlayer mediaPlayer;
    ActivityController<VolkaPlayer> playerController;

    @Before
    public void startPortal() throws Exception {
        portal = PortalStub.start();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = shadow);
        app = (VolkaApplication) RuntimeEnvironment.getApplication();
        AppConfig.init();
        AppConfig.getInstance().bouquets.clear();
        AppUtils.recentPages.clear();
        VolkaPlayer.infoBarShowing = false;
    }

    /** Stops the bar's pending hide, which runs on a timer thread of its own. */
    @After
    public void stopBarTimer() {
        if (playerController != null && playerController.get().infoBarTimer != null) {
            playerController.get().infoBarTimer.cancel();
        }
    }

    Realm realm() {
        return Realm.getInstance(new RealmConfiguration.Builder(app).build());
    }

    void storeCode(String code) {
        new PageRepository().saveCode(code, realm());
    }

    String storedCode() {
        return new PageRepository().getLatestCode(realm());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void press(Activity activity, int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** The options menu, built and prepared as the window does when it opens it. */
    static Menu optionsMenu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Picks an item that the options menu holds. */
    static void choose(Activity activity, int itemId) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, optionsMenu(activity).findItem(itemId));
        idle();
    }

    /** Lets the system player open this stream, as it would open a live one. */
    static void streamable(String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
    }

    /** The player, resumed with a subscribed stored code, and its video surface created. */
    VolkaPlayer startPlayer() {
        portal.subscribe(CODE, SUBSCRIPTION);
        storeCode(CODE);
        playerController = Robolectric.buildActivity(VolkaPlayer.class).setup();
        VolkaPlayer player = playerController.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.videoView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return player;
    }

    /** Opens the list with Enter and taps the bouquet at this position. */
    static void openBouquet(VolkaPlayer player, int position) {
        press(player, KeyEvent.KEYCODE_ENTER);
        player.bouquetList.performItemClick(null, position, position);
        idle();
    }

    /** Taps the channel at this position in the list and lets its stream be prepared. */
    static void play(VolkaPlayer player, int position) {
        streamable(player.channels.get(position).getName());
        player.channelList.performItemClick(null, position, position);
        idleFor(200);
    }
}
