/*
 * Video size query that the wrapper implements and hands to every listener.
 */
package com.obvidor.smart.pro.player;

public interface VideoSizeProvider {
    int getVideoWidth();
    int getVideoHeight();
}
