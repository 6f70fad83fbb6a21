/*
 * Playback error callback attached by StreamUrlTask. It reports the error code to analytics and,
 * for non-negative codes, stops playback and closes the loading dialog.
 */
package com.obvidor.smart;

import com.google.android.gms.analytics.HitBuilders;
import com.obvidor.smart.pro.player.ErrorListener;
import com.obvidor.smart.pro.player.VideoSizeProvider;

class PlayerErrorListener implements ErrorListener {
    final StreamUrlTask task;

    PlayerErrorListener(StreamUrlTask task) {
        this.task = task;
    }

    @Override
    public boolean onError(VideoSizeProvider mediaPlayer, int what, int extra) {
        // called on error
        task.player.analyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("VideoPlayer")
                .setAction("OnErrorListener")
                .setLabel("what=" + what)
                .setValue(1L).build()
        );

        // Negative what values are only reported; playback and the busy dialog are left as they
        // are.
        if(what >= 0) {
            if (task.player.videoView.isPlaying())
                task.player.videoView.stopPlayback();
            if (VolkaPlayer.busyDialog.isShowing())
                VolkaPlayer.busyDialog.dismiss();
        }

        return false;
    }
}
