/*
 * Dialog button handler holding a FavorisActivity; onClick does nothing, so the dialog closing by
 * itself is the only effect.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class FavorisCancelListener implements DialogInterface.OnClickListener {

    final FavorisActivity activity;

    FavorisCancelListener(FavorisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do, the dialog just closes
    }
}
