/*
 * Activates the player with a code. doInBackground sends the code and the device identifiers to
 * the activation URL and stores the reply's status and message in AppConfig. onPostExecute either
 * saves the code and starts the bouquet load and the update check, or sends the user back to
 * MainActivity. The ListView result is always null.
 */
package com.obvidor.smart;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONObject;

class LoginTask extends AsyncTask<String, Void, ListView> {
    final VolkaPlayer player;

    LoginTask(VolkaPlayer player) {
        this.player = player;
    }

    String url = "";

    protected ListView authenticate (String... codes) {
        // Stored on the player before the request so that loginParams below carries it.
        player.activationCode = codes[0];

        // The arguments fill the pattern in order, e.g. code "1234", uid "u1", serial "S9" and
        // model "M1" give login=1234&uid=u1&serial=S9&model=M1.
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

            // With several entries, the last one's status and message win; an empty array or a
            // failure leaves earlier values in place.
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);

                AppConfig.status = object.getString("status"); // response status
                AppConfig.message = object.getString("msg"); // response message
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return null;
    }

    protected void onLoginResult(ListView listView) {
        if (player.progressDialog.isShowing())
            player.progressDialog.dismiss();

        // Only "001" counts as success; any other value, including the empty value left by
        // AppConfig.init, leads to the main screen.
        if (AppConfig.status.equals("001")) {
            player.channelRepository.saveCode(player.activationCode, player.realm);

            AppConfig.activationCode = player.activationCode;
            // Rebuilt from the now-saved AppConfig.activationCode, which gives the same string the
            // request used, before the follow-up tasks read it.
            player.loginParams = MessageFormat.format(AppConfig.loginParamsFormat,
                    AppConfig.activationCode, AppConfig.uid, AppConfig.serial, AppConfig.model);

            new BouquetsLoadTask(player).execute("");

            new CheckApkUpdateTask(player).execute();
        } else { // back to the main screen
            Intent main = new Intent(player, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and closes the activities
            // above it; finish then closes the player itself.
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            player.startActivity(main);
            player.finish();
        }
    }

    @Override
    protected ListView doInBackground(String... codes) {
        return authenticate(codes);
    }

    @Override
    protected void onPostExecute(ListView listView) {
        onLoginResult(listView);
    }
}
