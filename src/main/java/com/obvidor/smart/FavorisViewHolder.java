/*
 * Keeps a grid cell's logo and title views so FavorisAdapter can reuse them without new lookups.
 */
package com.obvidor.smart;

import android.widget.ImageView;
import android.widget.TextView;

public class FavorisViewHolder {
    final FavorisAdapter adapter;
    public ImageView logo;
    public TextView name;

    public FavorisViewHolder(FavorisAdapter adapter) {
        this.adapter = adapter;
    }
}
