/*
 * Positive button of the comment options dialog; it passes the comment held by the options
 * listener to the adapter's deleteOrFlagComment.
 */
package com.aldenor.currents.PostView;

import android.content.DialogInterface;

class DeleteOrFlagCommentClickListener implements DialogInterface.OnClickListener {

    final CommentOptionsClickListener options;

    DeleteOrFlagCommentClickListener(CommentOptionsClickListener options) {
        this.options = options;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        options.adapter.deleteOrFlagComment(options.comment);
    }
}
