/*
 * Runs when the stream is ready: it starts the video and reports a Stream/Play analytics event
 * with the channel title, then closes the loading dialog and adjusts the volume.
 */
package com.obvidor.smart;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.obvidor.smart.pro.player.PreparedListener;
import com.obvidor.smart.pro.player.VideoSizeProvider;

class PlayerPreparedListener implements PreparedListener {
    final StreamUrlTask task;

    PlayerPreparedListener(StreamUrlTask task) {
        this.task = task;
    }

    @Override
    public void onPrepared(VideoSizeProvider mediaPlayer) {
        // called when video is ready to be displayed
        try {
            task.player.videoView.start();
            task.player.analyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Stream")
                    .setAction("Play")
                    .setLabel(task.player.currentChannel.getTitle())
                    .setValue(1L).build()
            );
        } catch (Exception e) {
            // A failure in starting or reporting goes to Crashlytics, and to analytics as a
            // non-fatal exception described from the thread name and the exception.
            Crashlytics.logException(e);
            e.printStackTrace();

            task.player.analyticsTracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(task.player, null)
                            .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false).build()
            );
        }

        // This sits outside the try, so the dialog closes and the volume is adjusted even when
        // starting fails.
        if (VolkaPlayer.busyDialog.isShowing())
            VolkaPlayer.busyDialog.dismiss();

        task.player.adjustVolume();
    }
}
