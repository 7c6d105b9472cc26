/*
 * Share button of the comment options dialog. It opens PostActivity's share card for the comment,
 * so the adapter's context must be a PostActivity for the cast to succeed.
 */
package com.aldenor.currents.PostView;

import android.content.DialogInterface;

class ShareCommentClickListener implements DialogInterface.OnClickListener {

    final CommentOptionsClickListener options;

    ShareCommentClickListener(CommentOptionsClickListener options) {
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PostActivity activity = (PostActivity) options.adapter.context;
        activity.showShareDialog(options.comment);
    }
}
