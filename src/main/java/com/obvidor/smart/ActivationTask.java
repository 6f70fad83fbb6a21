/*
 * Submits an activation code to the server off the UI thread and, on a success status, stores the
 * code and opens the player. doInBackground builds the login query from the code and AppConfig's
 * device fields, fetches the activation URL with OkHttp, and copies status and message from the
 * JSON "authentification" array into AppConfig. Failures are recorded in the error field.
 * onPostExecute dismisses the activity's progress dialog, then either shows a toast for the
 * failure kind or saves the code and switches to VolkaPlayer.
 */
package com.obvidor.smart;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.net.UnknownHostException;
import java.text.MessageFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivationTask extends AsyncTask<String, String, ListView> {
    final MainActivity activity;
    String url="";
    String error="";

    ActivationTask(MainActivity activity) {
        this.activity =activity;
    }

    @Override
    protected ListView doInBackground(String... params) {
        activity.savedCode=params[0];
        activity.loginParams = 	MessageFormat.format(AppConfig.loginParamsFormat, activity.savedCode, AppConfig.uid,
                AppConfig.serial, AppConfig.model);
        url= AppConfig.activationUrl+activity.loginParams;
        // UnknownHostException is caught ahead of Exception so an unreachable host gets its own
        // toast; in every path the returned ListView is null, so outcome travels only through
        // error and AppConfig.status.
        try {
            // Request the activation URL and read the response body
            String responseBody = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            JSONObject jsonObject = new JSONObject(responseBody);
            JSONArray array = jsonObject.getJSONArray("authentification");
            // Each entry overwrites AppConfig.status and message, so with several entries the last
            // wins; an empty array leaves the previous values, which onPostExecute then reads.
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                AppConfig.status = object.getString("status");
                AppConfig.message = object.getString("msg");
            }
        } catch (UnknownHostException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            error="UnknownHostException";
            return null;
        }  catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            error="Exception";
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ListView result) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        if(error.equals("UnknownHostException")){
            Toast.makeText(activity,"Le serveur n'est pas disponible.",Toast.LENGTH_SHORT).show();
        }else if(error.equals("Exception")){
            Toast.makeText(activity,"Un problème de connexion avec le serveur.",Toast.LENGTH_SHORT).show();
        }else {
            // Only status "001" saves and navigates; any other status leaves the user here with no
            // message.
            if (AppConfig.status.equals("001")) {
                activity.codeRepository.saveCode(activity.savedCode, activity.realm);
                AppConfig.activationCode = activity.savedCode;
                Intent intent = new Intent(activity, VolkaPlayer.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
