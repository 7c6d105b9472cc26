/*
 * Handles a tap on a comment's upvote control by asking the adapter to toggle that comment's
 * upvote.
 */
package com.aldenor.currents.PostView;

import android.view.View;

import com.aldenor.currents.DataTypes.PostSummary;

class CommentUpvoteClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;
    final PostViewHolder holder;
    final PostSummary comment;

    CommentUpvoteClickListener(PostDetailAdapter adapter,PostSummary comment,PostViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCommentUpvote(comment);
        // The holder captured at construction is rebound after the toggle, so its vote display
        // shows the new state without reloading the list.
        holder.bindCommentVotes(comment, adapter.context);
    }


}
