/*
 * Handles a click in the bouquet list of the player's list dialog by reading the clicked PageInfo
 * from the activity's shared bouquets list. It hides the dialog EPG panel when the EPG lives in
 * the dialog and records the bouquet id. A type "1" entry shows the channel list and loads its
 * channels, and a type "2" entry hides the list and loads bouquets for that id.
 */
package com.obvidor.smart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obvidor.smart.entity.PageInfo;

class BouquetClickListener implements AdapterView.OnItemClickListener {
    final VolkaPlayer activity;

    BouquetClickListener(VolkaPlayer activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        PageInfo item = activity.bouquets.get(position);
        if(activity.epgInDialog)
            activity.dialogEpgLayout.setVisibility(LinearLayout.INVISIBLE);
        if(item != null) {
            activity.selectedBouquetId = item.id;
            // Any other type only records the id and leaves both lists as they are.
            if (item.type.equals("1")) {
                activity.channelList.setVisibility(AdapterView.VISIBLE);
                ChannelsLoadTask task = new ChannelsLoadTask(activity);
                task.execute(item.id);
            }
            else if(item.type.equals("2")) {
                activity.channelList.setVisibility(AdapterView.INVISIBLE);
                BouquetsLoadTask task = new BouquetsLoadTask(activity);
                task.execute(item.id);
            }

        }
    }
}
