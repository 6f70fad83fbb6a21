/*
 * Relays Android MediaPlayer size changes to the VideoPlayer's size listener, read at callback
 * time. The listener is skipped when null, and the wrapper is reported as the source.
 */
package com.obvidor.smart.pro.player;

import android.media.MediaPlayer;

class MediaSizeChangedRelay implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayer player;

    MediaSizeChangedRelay(VideoPlayer player) {
        this.player = player;
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (player.videoSizeChangedListener != null) {
            // The Android callback has no sample aspect ratio, so 0 and 0 fill those two arguments
            // to match the ijk form.
            player.videoSizeChangedListener.onVideoSizeChanged(player.player, width, height, 0, 0);
        }
    }
}
