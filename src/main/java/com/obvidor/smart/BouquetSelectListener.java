/*
 * Reacts to focus moving onto a bouquet entry, as with D-pad navigation, much as
 * BouquetClickListener reacts to a click. The difference is that a type "2" bouquet only hides the
 * channel list and starts no load, so moving focus never loads nested bouquets.
 */
package com.obvidor.smart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obvidor.smart.entity.PageInfo;

class BouquetSelectListener implements AdapterView.OnItemSelectedListener {
    final VolkaPlayer activity;

    BouquetSelectListener(VolkaPlayer activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
    	// Exceptions, such as a position outside the shared list, are caught and printed rather
    	// than thrown back to the list view.
    	try {
            PageInfo item = activity.bouquets.get(position);
            if(activity.epgInDialog)
                activity.dialogEpgLayout.setVisibility(LinearLayout.INVISIBLE);
            if(item != null) {
                activity.selectedBouquetId = item.id;
                if(item.type.equals("1")) {
                    activity.channelList.setVisibility(AdapterView.VISIBLE);
                    ChannelsLoadTask task = new ChannelsLoadTask(activity);
                    task.execute(item.id);
                }
                else if(item.type.equals("2")) {
                    activity.channelList.setVisibility(AdapterView.INVISIBLE);
                }
            }
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Losing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {}
}
