/*
 * Feeds the channel list view from the Page objects filled by ChannelsLoadTask, showing each
 * channel's logo and title. When a current programme is known, a row also shows that programme's
 * title, the minutes left and an animated progress bar. Rows reuse ChannelViewHolder through the
 * view tag, so every field of a recycled row is set again for its new channel.
 */
package com.obvidor.smart;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obvidor.smart.entity.Page;
import com.obvidor.smart.repository.AppUtils;

import java.util.ArrayList;

class ChannelAdapter extends BaseAdapter {
    final VolkaPlayer player;

    public ChannelAdapter(VolkaPlayer player, ArrayList<Page> list) {
        this.player = player;
        this.channels = list;
    }

    /**
     * The constructor replaces this initial list at once; if it passes null, the adapter shows
     * zero rows.
     */
    private ArrayList<Page> channels = new ArrayList<Page>();

    public void setChannels(ArrayList<Page> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Page page = channels.get(position);
        ChannelViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.dialog_chaine_list_item, null);

            holder = new ChannelViewHolder(this);
            holder.logo = convertView.findViewById(R.id.dlg_logo_chaine);
            holder.name = convertView.findViewById(R.id.dlg_name_chaine);
            holder.currentEpg = convertView.findViewById(R.id.dlg_epg_current);
            holder.remainingEpg = convertView.findViewById(R.id.dlg_epg_current_remain);
            holder.progress = convertView.findViewById(R.id.dlg_epg_current_minprogress);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        Picasso.with(player).load(page.getUrl())
                .placeholder(R.mipmap.ic_dialog).error(R.mipmap.ic_dialog)
                .resize(50, 50).into(holder.logo);

        holder.name.setText(page.getTitle()); // channel name

        // getDescription holds the current programme title. Both branches set visibility
        // explicitly because a recycled row may come from a channel in the other state; INVISIBLE
        // keeps the views' space in the layout.
        if (!page.getDescription().isEmpty()) {

            holder.currentEpg.setVisibility(View.VISIBLE);
            holder.remainingEpg.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.VISIBLE);

            holder.currentEpg.setText(page.getDescription()); // current program title

            // getAuthor holds the end_current value; with 25 minutes left the label reads "-25m".
            int minutesRemaining = AppUtils.minutesUntil(page.getAuthor());
            holder.remainingEpg.setText("-" + minutesRemaining + "m"); // minutes left in the current program

            // Computed from the start_current and end_current values that ChannelsLoadTask stores
            // through setLanguage and setAuthor.
            int progressValue = AppUtils.calculateProgress(page.getLanguage(), page.getAuthor());
            // The bar animates from its current value to the new one over 500 ms, and on a
            // recycled row that start value is the previous channel's; every getView call starts a
            // new animation.
            ObjectAnimator animator = ObjectAnimator.ofInt(holder.progress, "progress", progressValue);
            animator.setDuration(500);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();

        } else {
            holder.currentEpg.setVisibility(View.INVISIBLE);
            holder.remainingEpg.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
