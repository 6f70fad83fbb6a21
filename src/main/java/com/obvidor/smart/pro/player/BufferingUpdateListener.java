/*
 * Callback that receives the buffering percentage, with the VideoPlayer wrapper as its source.
 */
package com.obvidor.smart.pro.player;

public interface BufferingUpdateListener {
    void onBufferingUpdate(VideoSizeProvider player, int percent);
}
