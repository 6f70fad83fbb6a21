/*
 * Downloads an APK into external storage under a progress dialog, then hands it to the system
 * installer. AsyncTask sets the order: onPreExecute shows the dialog, doInBackground runs
 * downloadApk, each publishProgress reaches updateProgress on the UI thread, and onPostExecute
 * runs installApk. The apkFile field carries the download result to the install step and is null
 * after a failed download or a rejected file.
 */
package com.obvidor.smart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

class ApkDownloadTask extends AsyncTask<String, Integer, Void> {
    final VolkaPlayer player;

    ApkDownloadTask(VolkaPlayer player) {
        this.player = player;
        // The dialog is created here so onPreExecute can show it; the player serves as its
        // context.
        progressDialog = new ProgressDialog(player);
    }

    ProgressDialog progressDialog;
    File apkFile = null;

    /**
     * Expects params[0] as the download URL and params[1] as a name for the file; any IOException
     * sets apkFile to null, so installApk then offers nothing.
     */
    protected Void downloadApk(String... params) {
        String url = params[0];
        String name = params[1];

        try {
            URL uri = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false); // output on would send the GET as a POST

            // connect and download file
            urlConnection.connect();

            File sdCardRoot = Environment.getExternalStorageDirectory();
            // Spaces and dots are stripped from the name, e.g. "My App 2.1" becomes "MyApp21.apk"
            // in the storage root.
            String fileName = name.replace(" ", "").replace(".", "") + ".apk";
            apkFile = new File(sdCardRoot, fileName);
            Log.i("downloadUpdatedAPK", "file path=" + apkFile.getPath());
            FileOutputStream fos = new FileOutputStream(apkFile);

            InputStream inputStream = urlConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length; the check below then
            // skips every progress update and the message stays at 0 %.
            int fileLen = urlConnection.getContentLength();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            int currentLen = 0;

            while((len = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                currentLen += len;

                // The 100L forces long arithmetic: at 30,000,000 bytes, 30,000,000 * 100 would
                // exceed Integer.MAX_VALUE; with 15,000,000 of 30,000,000 read it publishes 50.
                if (fileLen > 0)
                    publishProgress((int) (currentLen * 100L / fileLen));
            }

            fos.close();

        } catch (IOException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            apkFile = null;
        }

        return null;
    }

    protected void installApk(Void v) {
        progressDialog.dismiss();

        // A file whose package name or signatures differ from the installed app is deleted and
        // never offered for install.
        if (apkFile != null && !matchesInstalledSignature(apkFile)) {
            Log.w(player.TAG, "downloaded package does not match the installed application: " + apkFile.getPath());
            apkFile.delete();
            apkFile = null;
        }

        if (apkFile != null) {
            Log.i(player.TAG, "Uri.fromFile(apkFile) = " + Uri.fromFile(apkFile));
            try {
                // ACTION_VIEW with the package-archive MIME type opens the system install prompt,
                // where the user still has to confirm.
                Intent promptApkInstall = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                player.startActivity(promptApkInstall);

            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
    }

    private boolean matchesInstalledSignature(File file) {
        try {
            PackageManager pm = player.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(player.getPackageName(), PackageManager.GET_SIGNATURES);
            // A failed archive parse or an empty signature list counts as a mismatch, as does any
            // exception in this method.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null)
                return false;
            // Arrays.equals needs the same number and order of signatures, each compared with
            // Signature.equals.
            return player.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return false;
        }
    }

    /**
     * progress[0] is the percentage computed in downloadApk, so the maximum is fixed at 100 and
     * the same number goes into the message.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
        progressDialog.setMessage("Merci de patienter.. " + progress[0] + " %");
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle("VOLKA UPDATE");
        progressDialog.setMessage("Merci de patienter.. 0 %");
        // Not cancelable, so only installApk closes the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        return downloadApk(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        installApk(v);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        updateProgress(progress);
    }
}
