/*
 * Relays the ijk prepared event to the VideoPlayer's prepared listener, read at callback time. It
 * reports the wrapper as the source, so the listener can query the video size from it.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkPreparedRelay implements IMediaPlayer.OnPreparedListener {
    final VideoPlayer player;

    IjkPreparedRelay(VideoPlayer player) {
        this.player = player;
    }

     @Override
     public void onPrepared(IMediaPlayer mp) {
        if (player.onPreparedListener != null) {
            player.onPreparedListener.onPrepared(player.player);
        }
    }
}
