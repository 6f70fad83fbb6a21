/*
 * Relays the ijk end-of-playback event to the VideoPlayer's completion listener, read at callback
 * time. It reports the wrapper as the source and skips the call when no listener is set.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkCompletionRelay implements IMediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    IjkCompletionRelay(VideoPlayer player) {
        this.player = player;
    }

     @Override
     public void onCompletion(IMediaPlayer mp) {
        if (player.completionListener != null) {
            player.completionListener.onCompletion(player.player);
        }
    }
}
