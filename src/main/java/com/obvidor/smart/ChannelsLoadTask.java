/*
 * Fetches the channels of one bouquet and shows them in the player's channel list. doInBackground
 * builds Page objects from the JSON channels array into loaded, mapping ch, name and logo to name,
 * title and url, with the programme keys optional. onPostExecute copies them into player.channels,
 * caches each page, refreshes the adapter and closes the progress dialog shown in onPreExecute.
 */
package com.obvidor.smart;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.entity.Page;
import com.obvidor.smart.repository.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelsLoadTask extends AsyncTask<String, Void, Void> {
    final VolkaPlayer player;

    ChannelsLoadTask(VolkaPlayer player) {
        this.player = player;
    }

    String bouquetId = "";
    // filled off the UI thread, then handed to player.channels in showChannels
    final ArrayList<Page> loaded = new ArrayList<Page>();

    protected Void loadChannels(String... bouquetIds) {
        try {
            bouquetId = bouquetIds[0];
            // For bouquet "7" this requests channels.php?pack_id=7&login=...
            String uri = AppConfig.channelsUrl + bouquetId + "&" + player.loginParams;
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(uri)
                    .build();
            Response response = null;
            // A network failure returns early with loaded empty, so showChannels clears
            // player.channels and closes the dialog.
            try {
                response = httpClient.newCall(request).execute();
            } catch (IOException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
                return null;
            }

            String jsonResult = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonResult);

            JSONArray array = jsonObject.getJSONArray("channels");

            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);

                Page page = new Page();
                page.setName(object.getString("ch"));
                page.setTitle(object.getString("name"));
                page.setUrl(object.getString("logo"));

                // The first missing programme key throws and skips the setters after it, but the
                // channel is still added; this failure is only printed, not sent to Crashlytics.
                try {
                    page.setDescription(object.getString("current"));
                    page.setLanguage(object.getString("start_current"));
                    page.setAuthor(object.getString("end_current"));
                    page.setCategory(object.getString("desc_current"));
                    page.setNote(object.getString("next"));
                    page.setIcon(object.getString("start_next"));
                    page.setThumbnail(object.getString("end_next"));
                    page.setTags(object.getString("desc_next"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loaded.add(page);
            }

        } catch (Exception e) {
            // A missing required key or malformed JSON ends parsing; channels read before it stay
            // in loaded.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }

    protected void showChannels(Void v) {
        player.channels.clear();
        // The contents are copied, and the adapter is then given player.channels itself.
        player.channels.addAll(loaded);

        // With an empty id, player.channels is still replaced, but no caching, adapter refresh or
        // scroll happens.
        if (!bouquetId.isEmpty()) {

            for(Page page : player.channels)
                AppUtils.cachePage(page);

            player.channelAdapter.setChannels(player.channels);
            player.channelAdapter.notifyDataSetChanged();

            player.channelList.setSelection(0);
        }

        if (player.progressDialog.isShowing())
            player.progressDialog.dismiss();
    }

    protected void onPreExecute() {
        player.progressDialog.show();
    }

    protected void onPostExecute(Void v) {
        showChannels(v);
    }

    @Override
    protected Void doInBackground(String... bouquetIds) {
        return loadChannels(bouquetIds);
    }
}
