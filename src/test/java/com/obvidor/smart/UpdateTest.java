/*
 * Tests the update offer made when the player starts. Dialog 2 offers a newer version; accepting
 * it downloads the package to Volka20.apk on external storage while a progress dialog is shown.
 * The package is then offered for install only when its archive signatures match those of the
 * installed app. Signatures and version codes are set through Robolectric's package manager shadow
 * before startPlayer, because the offer already exists once the player has started.
 */
package com.obvidor.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppHarness {

    /**
     * The path where the tests expect the downloaded package.
     */
    private final File download = new File(Environment.getExternalStorageDirectory(), "Volka20.apk");

    private ShadowPackageManager packages() {
        return shadowOf(app.getPackageManager());
    }

    /**
     * Accepts the offer, then requires the progress dialog to have reached 100 % and closed, so
     * the download is complete before the caller checks the outcome.
     */
    private VolkaPlayer acceptUpdate() {
        VolkaPlayer player = startPlayer();
        AlertDialog offer = (AlertDialog) shadowOf(player).getDialogById(2);
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Merci de patienter.. 100 %", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        return player;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndOfferedForInstall() {
        // The installed app and the archive get the same signature, so the comparison passes.
        Signature installed = new Signature("30820122");
        packages().getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {installed};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {installed};
        packages().setPackageArchiveInfo(download.getPath(), archive);

        VolkaPlayer player = acceptUpdate();
        Intent install = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(download), install.getData());
        assertTrue(download.length() > 0);
    }

    @Test
    public void packageWithAnotherSignatureIsDeletedNotInstalled() {
        // This test sets none of the first test's signatures, so the comparison fails: the file is
        // deleted and no install is started.
        VolkaPlayer player = acceptUpdate();
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(download.exists());
    }

    @Test
    public void olderVersionIsNotOffered() {
        // The installed version is 3, above the 2 held in codeVersion, so no offer dialog is
        // created.
        packages().getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
        VolkaPlayer player = startPlayer();
        assertEquals("2", player.codeVersion);
        assertNull(shadowOf(player).getDialogById(2));
    }

    @Test
    public void versionsAreComparedAsNumbers() {
        // Installed version 10 is compared with 2; as strings, "10" sorts below "2" and the offer
        // would appear, so no dialog here shows a numeric comparison.
        packages().getInternalMutablePackageInfo(app.getPackageName()).versionCode = 10;
        assertNull(shadowOf(startPlayer()).getDialogById(2));
    }
}
