/*
 * Relays ijk error codes unchanged to the VideoPlayer's error listener, read at callback time,
 * with the wrapper as the source.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkErrorRelay implements IMediaPlayer.OnErrorListener{
    final VideoPlayer player;

    IjkErrorRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (player.errorListener != null) {
            player.errorListener.onError(player.player, what, extra);
        }
        // Whatever the app listener returns is dropped, and false is returned to the ijk player
        // every time.
        return false;
    }
}
