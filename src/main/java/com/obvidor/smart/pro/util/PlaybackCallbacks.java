/*
 * Marker interface with no methods; implementers need provide nothing.
 */
package com.obvidor.smart.pro.util;

public interface PlaybackCallbacks {
}
