/*
 * Relays Android MediaPlayer buffering percentages to the buffering listener the VideoPlayer holds
 * at callback time. It reports the wrapper as the source and does nothing when no listener is set.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaBufferingRelay implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer player;

    MediaBufferingRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (player.bufferingUpdateListener != null) {
            player.bufferingUpdateListener.onBufferingUpdate(player.player, percent);
        }
    }
}
