/*
 * Callback fired once the player is prepared, with the VideoPlayer wrapper as its source.
 */
package com.obvidor.smart.pro.player;

public interface PreparedListener {
    void onPrepared(VideoSizeProvider player);
}
