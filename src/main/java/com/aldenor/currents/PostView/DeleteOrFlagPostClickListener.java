/*
 * Dialog button listener that calls PostActivity.deleteOrFlagPost() for whichever button it is set
 * on, without reading the dialog or the button index.
 */
package com.aldenor.currents.PostView;

import android.content.DialogInterface;

class DeleteOrFlagPostClickListener implements DialogInterface.OnClickListener {

    final PostActivity activity;

    DeleteOrFlagPostClickListener(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteOrFlagPost();
    }
}
