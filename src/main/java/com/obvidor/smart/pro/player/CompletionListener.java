/*
 * Callback fired when playback ends, with the VideoPlayer wrapper as its source.
 */
package com.obvidor.smart.pro.player;

public interface CompletionListener {
    void onCompletion(VideoSizeProvider player);
}
