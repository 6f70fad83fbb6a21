/*
 * Feeds a list of PageInfo bouquets to a list view, showing each one's logo through Picasso and
 * its name, and reusing row views through BouquetViewHolder.
 */
package com.obvidor.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obvidor.smart.entity.PageInfo;

import java.util.List;

class BouquetAdapter extends BaseAdapter {
    final VolkaPlayer player;

    public BouquetAdapter(VolkaPlayer player, List<PageInfo> list) {
        this.player = player;
        this.bouquets = list;
    }

    private List<PageInfo> bouquets;

    /**
     * Replaces the list reference only; the caller must then call notifyDataSetChanged, as
     * BouquetsLoadTask does.
     */
    public void setBouquets(List<PageInfo> bouquets) {
        this.bouquets = bouquets;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view asks getItem and getView for no
        // position.
        return bouquets != null ? bouquets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bouquets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PageInfo page = bouquets.get(position);
        BouquetViewHolder holder = null;

        // A new row is inflated and its views are looked up once; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.dialog_bouquet_list_item, null);

            holder = new BouquetViewHolder(this);
            holder.logo = convertView.findViewById(R.id.dlg_logo_bouquet);
            holder.name = convertView.findViewById(R.id.dlg_name_bouquet);

            convertView.setTag(holder);
        } else {
            holder = (BouquetViewHolder) convertView.getTag();
        }

        // Picasso cancels any earlier request for the same ImageView, so a recycled row is not
        // overwritten by the previous bouquet's logo; while loading and on failure the dialog icon
        // shows, scaled to 50 by 50 pixels.
        Picasso.with(player).load(page.logo)
                .placeholder(R.mipmap.ic_dialog).error(R.mipmap.ic_dialog)
                .resize(50, 50).into(holder.logo);

        holder.name.setText(page.name);

        return convertView;
    }
}
