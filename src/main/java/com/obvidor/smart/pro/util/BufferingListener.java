/*
 * Stores each buffering percentage the player reports in the VideoView's currentBufferPercentage
 * field, overwriting the previous value.
 */
package com.obvidor.smart.pro.util;

import com.obvidor.smart.pro.player.VideoSizeProvider;

class BufferingListener implements
		com.obvidor.smart.pro.player.BufferingUpdateListener {
	final VideoView view;

	BufferingListener(VideoView view) {
		this.view = view;
	}

	@Override
	public void onBufferingUpdate(VideoSizeProvider mp, int percent) {
		view.currentBufferPercentage = percent;
	}

}
