/*
 * Logs each player info code at verbose level under the view's tag and returns true for every
 * code.
 */
package com.obvidor.smart.pro.util;

import android.util.Log;

import com.obvidor.smart.pro.player.VideoSizeProvider;

class InfoListener implements com.obvidor.smart.pro.player.InfoListener {
	final VideoView view;

	InfoListener(VideoView view) {
		this.view = view;
	}

	@Override
	public boolean onInfo(VideoSizeProvider mp, int what, int extra) {
		Log.v(view.tag, "OnInfoListener=" + what);
		return true;
	}

}
