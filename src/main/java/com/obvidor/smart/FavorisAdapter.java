/*
 * Grid adapter for FavorisActivity that shows each Page in its list as a logo and title cell.
 * getView reuses recycled cells through a FavorisViewHolder kept in the view tag, so view lookups
 * run only when a cell is first inflated, and Picasso loads each page's URL into the logo at 50 by
 * 50.
 */
package com.obvidor.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obvidor.smart.entity.Page;

import java.util.List;

class FavorisAdapter extends BaseAdapter {

    /**
     * Raw list expected to hold Page objects; getView casts each entry, so any other type throws
     * ClassCastException.
     */
    private List items;
    final FavorisActivity activity;

    public FavorisAdapter(FavorisActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the list without refreshing; callers must then call notifyDataSetChanged, as
     * FavorisLoadTask does.
     */
    public void setItems(List items){
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the Page; callers needing the Page must index the list.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Page page = (Page)items.get(position);
        FavorisViewHolder viewHolder;
        if (convertView == null)
        {
            // Inflate the layout
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.grid_item_favoris, null);

            // Set up the view holder pattern
            viewHolder = new FavorisViewHolder(this);
            viewHolder.logo = (ImageView)convertView.findViewById(R.id.logo_chaine);
            viewHolder.name = (TextView)convertView.findViewById(R.id.name_chaine);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FavorisViewHolder) convertView.getTag();
        }

        // Load the channel logo
        Picasso.with(activity)
                .load(page.getUrl())
                .placeholder(R.mipmap.ic_dialog)
                .error(R.mipmap.ic_dialog)
                .resize(50,50)
                .into(viewHolder.logo);

        // Set the title
        viewHolder.name.setText(page.getTitle());

        return convertView;
    }

}
