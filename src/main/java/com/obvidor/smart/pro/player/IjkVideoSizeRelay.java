/*
 * Relays ijk size changes to the VideoPlayer's size listener with all four values unchanged:
 * width, height and the sample aspect ratio as a numerator and denominator pair. The listener is
 * read at callback time and is skipped when null.
 */
package com.obvidor.smart.pro.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkVideoSizeRelay implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayer player;

    IjkVideoSizeRelay(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        if (player.videoSizeChangedListener != null) {
            player.videoSizeChangedListener.onVideoSizeChanged(player.player, width, height, sar_num, sar_den);
        }
    }
}
