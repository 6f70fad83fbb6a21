/*
 * Ties the VideoView's player to its surface. Creation stores the holder and opens the video, and
 * a size change records the new size. Destruction hides the controller and releases the player.
 */
package com.obvidor.smart.pro.util;

import android.view.SurfaceHolder;

class SurfaceListener implements SurfaceHolder.Callback {
	final VideoView view;

	SurfaceListener(VideoView view) {
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		view.surfaceWidth = w;
		view.surfaceHeight = h;
		// Example: a prepared 640x360 video starts, after any pending seek, when the surface
		// reports 640x360.
		if (view.mediaPlayer != null && view.isPrepared
				&& (view.videoWidth == w && view.videoHeight == h)) {
			if (view.seekWhenPrepared != 0) {
				view.mediaPlayer.seekTo(view.seekWhenPrepared);
				view.seekWhenPrepared = 0;
			}
			view.mediaPlayer.start();
			view.onPlaybackStarted();
			if (view.mediaController != null)
				view.mediaController.show();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		view.surfaceHolder = holder;

		view.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		view.surfaceHolder = null;
		if (view.mediaController != null)
			view.mediaController.hide();

		if (view.mediaPlayer != null) {
			view.mediaPlayer.reset();
			view.mediaPlayer.release();
			// Nulling the field makes later checks skip the released player.
			view.mediaPlayer = null;
		}

	}

}
