/*
 * Checks the launch path. The launcher intent resolves to VolkaSplash, whose creation starts two
 * view animations and the crash-reporting kits. The splash then opens MainActivity and finishes
 * about five seconds after creation. The test uses no harness instance, only the
 * AppHarness.idleFor clock helper, and it measures time from the uptime read just before create.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashAnimatesThenOpensCodeScreenAfterFiveSeconds() {
        VolkaApplication app = (VolkaApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(VolkaSplash.class.getName(), found.get(0).activityInfo.name);

        long created = SystemClock.uptimeMillis();
        ActivityController<VolkaSplash> controller = Robolectric.buildActivity(VolkaSplash.class, launcher).create();
        VolkaSplash splash = controller.get();
        assertNotNull(splash.findViewById(R.id.splash_linear).getAnimation());
        assertNotNull(splash.findViewById(R.id.image_splash).getAnimation());
        // The Fabric stub logs each kit it starts under this tag, so any log line means
        // Fabric.with ran during onCreate.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
        controller.start().resume().visible();

        // Setting up runs the splash animations, which moves the clock on.
        AppHarness.idleFor(created + 4900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The extra 200 ms passes the five-second mark, so MainActivity has been started and the
        // splash is finishing.
        AppHarness.idleFor(200);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
