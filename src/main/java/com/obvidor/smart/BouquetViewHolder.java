/*
 * Holds one bouquet row's logo and name views, stored in the row's tag by BouquetAdapter.
 */
package com.obvidor.smart;

import android.widget.ImageView;
import android.widget.TextView;

public class BouquetViewHolder {
    final BouquetAdapter adapter;

    public BouquetViewHolder(BouquetAdapter adapter) {
        this.adapter = adapter;
    }

    public ImageView logo;
    public TextView name;
}
