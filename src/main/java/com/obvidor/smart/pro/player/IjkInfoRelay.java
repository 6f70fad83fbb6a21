/*
 * Relays ijk info codes unchanged to the VideoPlayer's info listener, read at callback time.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkInfoRelay implements IMediaPlayer.OnInfoListener {
    final VideoPlayer player;

    IjkInfoRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (player.infoListener != null) {
            player.infoListener.onInfo(player.player, what, extra);
        }
        // The listener's boolean is ignored, and the ijk player always gets false back.
        return false;
    }
}
