/*
 * Opens an options dialog for one comment using the adapter's shared dialog builder, with cancel,
 * Share and a delete-or-flag button. The Share and delete-or-flag handlers receive this listener
 * and read the adapter and comment from it.
 */
package com.aldenor.currents.PostView;

import android.view.View;

import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.R;

class CommentOptionsClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;
    final PostSummary comment;

    CommentOptionsClickListener(PostDetailAdapter adapter, PostSummary comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.optionsDialogBuilder.setTitle(adapter.context.getString(R.string.postview_commentoptions));
        // Authorship is decided by comparing user ids, so the comment's user and the adapter's
        // currentUser must both be set. The author sees the delete label and anyone else sees the
        // flag label.
        String deleteOrFlag = (comment.user.id.equals(adapter.currentUser.id))?adapter.context.getString(R.string.postview_commentdelete):adapter.context.getString(R.string.postview_commentflag);
        adapter.optionsDialogBuilder.setNegativeButton(adapter.context.getString(R.string.postview_commentcancel), null);
        adapter.optionsDialogBuilder.setNeutralButton("Share", new ShareCommentClickListener(this));
        adapter.optionsDialogBuilder.setPositiveButton(deleteOrFlag, new DeleteOrFlagCommentClickListener(this));
        adapter.optionsDialogBuilder.create().show();

    }

}
