/*
 * Dialog button handler that deletes savedCode via the code repository, sets it to an empty
 * string, unlike the MainActivity variant's null, and finishes the affinity group.
 */
package com.obvidor.smart;

import android.content.DialogInterface;

class FavorisConfirmListener implements DialogInterface.OnClickListener {

    final FavorisActivity activity;

    FavorisConfirmListener(FavorisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.codeRepository.deleteCodes(activity.savedCode,activity.realm);
        activity.savedCode = "";
        activity.finishAffinity();
    }
}
