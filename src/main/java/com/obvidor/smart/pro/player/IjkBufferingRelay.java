/*
 * Relays ijk buffering percentages to the buffering listener the VideoPlayer holds at callback
 * time. It passes the wrapper, not the native player, as the source, and does nothing when no
 * listener is set.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkBufferingRelay implements IMediaPlayer.OnBufferingUpdateListener {
    final VideoPlayer player;

    IjkBufferingRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int i) {
        if (player.bufferingUpdateListener != null) {
            player.bufferingUpdateListener.onBufferingUpdate(player.player, i);
        }
    }
}
