/*
 * Checks the update feed for a newer app build. doInBackground reads the apk object's version,
 * name, date and url into fields on the player. onPostExecute compares that version with the
 * installed one and calls player.showDialog(2) when the feed's version is higher.
 */
package com.obvidor.smart;

import android.os.AsyncTask;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.repository.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class CheckApkUpdateTask extends AsyncTask<Void, Void, Void> {
    final VolkaPlayer player;

    CheckApkUpdateTask(VolkaPlayer player) {
        this.player = player;
    }

    protected Void checkVersion(Void... params) {
        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(AppConfig.updateUrl)
                    .build();
            Response response = httpClient.newCall(request).execute();

            String jsonResult = response.body().string();
            JSONObject objectResponse = new JSONObject(jsonResult);
            // The fields below are assigned in order, so a missing key leaves the earlier ones set
            // and the later ones unchanged.
            JSONObject objectApk = objectResponse.getJSONObject("apk");

            // Written on the background thread and read by showUpdateDialog on the UI thread after
            // doInBackground returns.
            player.codeVersion = objectApk.getString("version");
            player.codeName = objectApk.getString("name");
            player.updateDate = objectApk.getString("date");
            player.downloadUrl = objectApk.getString("url");

            Log.i("CheckAPKUpdate", "codeVersion=" + player.codeVersion);
            Log.i("CheckAPKUpdate", "codeName=" + player.codeName);
            Log.i("CheckAPKUpdate", "downloadUrl=" + player.downloadUrl);
            Log.i("CheckAPKUpdate", "update=" + player.updateDate);

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    protected void showUpdateDialog(Void v) {
        String installedAppVersion = AppUtils.getVersionCode(player);
        if (player.codeVersion != null && installedAppVersion != null) {
            Log.i("Compare code version", player.codeVersion + " - " + installedAppVersion);

            // version codes are whole numbers: "10" is newer than "9"
            try {
                // A value that is not an integer throws NumberFormatException, which is logged,
                // and no dialog is shown.
                if (Integer.parseInt(player.codeVersion) > Integer.parseInt(installedAppVersion)) {
                    player.showDialog(2);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no onPreExecute, so the check runs without a progress dialog.
     */
    protected void onPostExecute(Void v) {
        showUpdateDialog(v);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return checkVersion(params);
    }
}
