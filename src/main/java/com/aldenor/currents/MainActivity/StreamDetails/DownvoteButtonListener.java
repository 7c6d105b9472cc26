/*
 * Handles a tap on a post's downvote button by having the adapter flip the post's vote state and
 * send the request, then redrawing the vote counts.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class DownvoteButtonListener implements View.OnClickListener {

    final StreamAdapter adapter;
    final Post post;
    final PostViewHolder viewHolder;

    DownvoteButtonListener(StreamAdapter adapter, Post post, PostViewHolder viewHolder) {
        this.adapter = adapter;
        this.post = post;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleDownvote(post);
        // Runs after toggleDownvote so the redraw shows the post fields it already changed.
        viewHolder.bindVotes(post, adapter.context);
    }
}
