/*
 * Callback that receives width, height and the sample aspect ratio numerator and denominator, with
 * the wrapper as the source.
 */
package com.obvidor.smart.pro.player;

public interface VideoSizeChangedListener {
    void onVideoSizeChanged(VideoSizeProvider player, int width, int height, int sarNum, int sarDen);
}
