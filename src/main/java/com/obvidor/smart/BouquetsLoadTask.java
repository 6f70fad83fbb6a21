/*
 * Fetches a bouquet list from the server and shows it in the player's bouquet list. An empty id
 * requests the top-level list, and any other id requests the contents of that bouquet.
 * doInBackground parses the JSON into loaded; onPostExecute moves it into player.bouquets,
 * refreshes the adapter, sets the back button and closes the progress dialog opened in
 * onPreExecute.
 */
package com.obvidor.smart;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.entity.PageInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class BouquetsLoadTask extends AsyncTask<String, Void, Void> {
    final VolkaPlayer player;

    BouquetsLoadTask(VolkaPlayer player) {
        this.player = player;
    }

    /**
     * Empty means the top-level list; showBouquets reads it to pick the display path.
     */
    String bouquetId = "";
    // filled off the UI thread, then handed to player.bouquets in showBouquets
    final ArrayList<PageInfo> loaded = new ArrayList<PageInfo>();

    protected Void loadBouquets(String... bouquetIds) {
        try {
            bouquetId = bouquetIds[0];
            // For id "12" this builds pack.php?pack_id=12&login=...; for an empty id it builds
            // pack.php? followed directly by the login parameters.
            String uri = bouquetId.equals("")
                    ? AppConfig.bouquetsUrl + player.loginParams
                    : AppConfig.bouquetChannelsUrl + bouquetId + "&" + player.loginParams;

            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(uri)
                    .build();
            Response response = httpClient.newCall(request).execute();

            String jsonResult = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonResult);

            JSONArray array = jsonObject.getJSONArray("bouquets");

            // Each entry needs id, name, logo and type; a missing key throws and ends the loop,
            // and the entries read so far stay in loaded.
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);
                PageInfo page = new PageInfo();
                page.id = object.getString("id");
                page.name = object.getString("name");
                page.logo = object.getString("logo");
                page.type = object.getString("type");

                loaded.add(page);
            }

            // keep the top-level bouquet list once it is first loaded
            if(bouquetId.equals("") && AppConfig.getInstance().bouquets.size() == 0) {
                // Sub-list loads never reach this copy, so the shared list only ever holds
                // top-level bouquets.
                AppConfig.getInstance().bouquets.clear();
                AppConfig.getInstance().bouquets.addAll(loaded);
            }

        } catch (JSONException | IOException exc) {
            // Only these two exception types are caught; after one, showBouquets still runs with
            // whatever loaded holds, possibly nothing.
            Crashlytics.logException(exc);
            exc.printStackTrace();
        }
        return null;
    }

    protected void showBouquets(Void v) {
        // The contents are copied rather than the list replaced, so an adapter already holding
        // player.bouquets sees the change.
        player.bouquets.clear();
        player.bouquets.addAll(loaded);

        if (!bouquetId.equals("")) {
            // The sub-list path needs bouquetAdapter and bouquetList to exist; the top-level path
            // tolerates a null adapter and a null back button.
            player.bouquetAdapter.setBouquets(player.bouquets);
            player.bouquetAdapter.notifyDataSetChanged();

            player.bouquetList.setSelection(0);

            if (player.backButton != null)
                player.backButton.setVisibility(View.VISIBLE);
        }
        else {
            if (player.bouquetAdapter != null)
                player.bouquetAdapter.notifyDataSetChanged();
            if (player.backButton != null)
                player.backButton.setVisibility(View.GONE);
        }

        if (player.progressDialog.isShowing())
            player.progressDialog.dismiss();
    }

    protected void onPreExecute() {
        player.progressDialog.show();
    }

    protected void onPostExecute(Void v) {
        showBouquets(v);
    }

    @Override
    protected Void doInBackground(String... bouquetIds) {
        return loadBouquets(bouquetIds);
    }
}
