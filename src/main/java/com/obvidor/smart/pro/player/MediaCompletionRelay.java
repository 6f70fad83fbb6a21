/*
 * Relays the Android MediaPlayer completion event to the VideoPlayer's completion listener, read
 * at callback time. It reports the wrapper as the source and skips the call when no listener is
 * set.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaCompletionRelay implements MediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    MediaCompletionRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.completionListener != null) {
            player.completionListener.onCompletion(player.player);
        }
    }
}
