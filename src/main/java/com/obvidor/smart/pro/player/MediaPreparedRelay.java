/*
 * Relays the Android MediaPlayer prepared event to the VideoPlayer's prepared listener, read at
 * callback time. It reports the wrapper as the source.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaPreparedRelay implements MediaPlayer.OnPreparedListener {
    final VideoPlayer player;

    MediaPreparedRelay(VideoPlayer player) {
        this.player = player;
    }

     @Override
     public void onPrepared(MediaPlayer mp) {
        if (player.onPreparedListener != null) {
            player.onPreparedListener.onPrepared(player.player);
        }
    }
}
