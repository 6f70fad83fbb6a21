/*
 * Relays Android MediaPlayer info codes unchanged to the VideoPlayer's info listener, read at
 * callback time.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaInfoRelay implements MediaPlayer.OnInfoListener {
    final VideoPlayer player;

    MediaInfoRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (player.infoListener != null) {
            player.infoListener.onInfo(player.player, what, extra);
        }
        // The listener's boolean is ignored, and MediaPlayer always gets false back.
        return false;
    }
}
