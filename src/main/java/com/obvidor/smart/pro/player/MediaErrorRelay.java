/*
 * Relays Android MediaPlayer error codes unchanged to the VideoPlayer's error listener, with the
 * wrapper as the source.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaErrorRelay implements MediaPlayer.OnErrorListener {
    final VideoPlayer player;

    MediaErrorRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (player.errorListener != null) {
            player.errorListener.onError(player.player, what, extra);
        }
        // Returning false tells Android the error was not handled, so MediaPlayer then calls its
        // completion listener as well.
        return false;
    }
}
