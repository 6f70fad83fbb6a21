/*
 * Starts playback of a channel URL in the player's video view. onPreExecute shows the loading
 * dialog, stored in the static VolkaPlayer.busyDialog, and stops current playback. The background
 * step passes the URL through unchanged. onPostExecute sets the URI and attaches the prepared,
 * completion and error listeners, which later close that dialog.
 */
package com.obvidor.smart;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.obvidor.smart.pro.dialog.LoadingDialog;

public class StreamUrlTask extends AsyncTask<String, Void, String> {
    final VolkaPlayer player;

    public StreamUrlTask(VolkaPlayer player) {
        this.player = player;
    }

    /**
     * Returns url[0] as given; no work happens off the UI thread.
     */
    protected String resolveUrl(String... url) {
        return url[0];
    }

    protected void onPreExecute() {
        player.setVideoBackground(false);

        // busyDialog is created here, before playUrl attaches the listeners that dismiss it, so it
        // exists when they run.
        VolkaPlayer.busyDialog = LoadingDialog.showLoading(player.findViewById(R.id.tutView).getContext(),
                new DialogKeyListener(this));
        VolkaPlayer.busyDialog.withTag(player.getResources().getString(R.string.LOADING_CONTENT));
        VolkaPlayer.busyDialog.show();

        if (player.videoView.isPlaying())
            player.videoView.stopPlayback();
    }

    protected void playUrl(String url) {
        if(player.videoView == null || url == null) return;
        player.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // A blank URL such as "  " stops playback, closes the dialog and calls
        // player.showDialog(3) instead of playing.
        if (url.trim().isEmpty()) {
            if (player.videoView.isPlaying())
                player.videoView.stopPlayback();

            if (VolkaPlayer.busyDialog.isShowing())
                VolkaPlayer.busyDialog.dismiss();

            player.showDialog(3);
            return;
        }

        player.onSeekChanged(1);

        // rtmp links with extra parameters are converted by the player service
        if (url.contains("rtmp") && url.contains(" ")) {
            if (player.playerService != null) {
                try {
                    url = player.playerService.startStream(url);
                } catch (RemoteException e) {
                    Crashlytics.logException(e);
                    url = "";
                    e.printStackTrace();
                }
            }
        }

        Uri link = Uri.parse(url);
        player.videoView.setVideoURI(link);

        // The listeners are set after the URI, and each receives this task so it can reach the
        // player.
        player.videoView.setOnPreparedListener(new PlayerPreparedListener(this));

        player.videoView.setOnCompletionListener(new PlayerCompletionListener(this));

        player.videoView.setOnErrorListener(new PlayerErrorListener(this));
    }

    protected void onCancelled() {}

    protected void onPostExecute(String url) {
        playUrl(url);
    }

    @Override
    protected String doInBackground(String... url) {
        return resolveUrl(url);
    }
}
