/*
 * Holds one channel row's logo, name, current programme title, minutes-left label and progress
 * bar, stored in the row's tag by ChannelAdapter.
 */
package com.obvidor.smart;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChannelViewHolder {
    final ChannelAdapter adapter;

    public ChannelViewHolder(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView logo;
    public TextView name;
    public TextView currentEpg;
    public TextView remainingEpg;
    public ProgressBar progress;
}
