/*
 * Playback-end callback that StreamUrlTask attaches to the video view; it only writes a debug log
 * line under the player's tag.
 */
package com.obvidor.smart;

import android.util.Log;

import com.obvidor.smart.pro.player.CompletionListener;
import com.obvidor.smart.pro.player.VideoSizeProvider;

class PlayerCompletionListener implements CompletionListener {
    final StreamUrlTask task;

    PlayerCompletionListener(StreamUrlTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(VideoSizeProvider mediaPlayer) {
        // called when video has finished playing
        Log.d(task.player.TAG, "MediaPlay onCompletion");
    }
}
