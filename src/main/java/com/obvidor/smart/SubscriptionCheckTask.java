/*
 * Re-sends the stored activation code and the device identifiers to the activation URL, then shows
 * the server's message in a dialog titled Abonnement. The request and the reply parsing match
 * LoginTask, but the status is not checked here. The progress dialog from onPreExecute is closed
 * before the message appears.
 */
package com.obvidor.smart;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONObject;

class SubscriptionCheckTask extends AsyncTask<Void, Void, Void> {

    final VolkaPlayer player;

    SubscriptionCheckTask(VolkaPlayer player) {
        this.player = player;
    }

    String url = "";

    protected Void checkSubscription(Void... voids) {
        // Overwrites player.loginParams, so requests made afterwards use this value.
        player.loginParams = MessageFormat.format(AppConfig.loginParamsFormat,
                player.activationCode, AppConfig.uid, AppConfig.serial, AppConfig.model);
        url = AppConfig.activationUrl + player.loginParams;

        try {
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = httpClient.newCall(request).execute();

            String jsonResult = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonResult);

            JSONArray array = jsonObject.getJSONArray("authentification");

            // The last entry's status and message win; after a failure the dialog shows whatever
            // message was stored before, which may be empty.
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);

                AppConfig.status = object.getString("status");
                AppConfig.message = object.getString("msg");
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    protected void showSubscriptionResult(Void v) {
        if (player.progressDialog.isShowing())
            player.progressDialog.dismiss();

        // Built in onPostExecute on the UI thread, with the player as context.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(player);
        alertDialogBuilder.setMessage(AppConfig.message)
                .setTitle("Abonnement");

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    protected void onPreExecute() {
        player.progressDialog.show();
    }

    protected void onPostExecute(Void v) {
        showSubscriptionResult(v);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return checkSubscription(voids);
    }
}
