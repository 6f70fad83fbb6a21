/*
 * Callback that receives the error codes, with the VideoPlayer wrapper as its source.
 */
package com.obvidor.smart.pro.player;

public interface ErrorListener {
    boolean onError(VideoSizeProvider player, int what, int extra);
}
