/*
 * Accepts reports of video size and sample-aspect-ratio changes and does nothing with them, so
 * size changes never alter the view here.
 */
package com.obvidor.smart.pro.util;

import com.obvidor.smart.pro.player.VideoSizeChangedListener;
import com.obvidor.smart.pro.player.VideoSizeProvider;

class IgnoreSizeListener implements VideoSizeChangedListener {
	final VideoView view;

	IgnoreSizeListener(VideoView view) {
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(VideoSizeProvider mp, int video_width,
			int video_height, int sar_num, int sar_den) {
	}
}
