/*
 * Callback that receives the info codes, with the VideoPlayer wrapper as its source.
 */
package com.obvidor.smart.pro.player;

public interface InfoListener {
    boolean onInfo(VideoSizeProvider player, int what, int extra);
}
