/*
 * Toggles the upvote on the adapter's post when tapped, then rebinds the captured holder's post
 * vote display so it shows the new state.
 */
package com.aldenor.currents.PostView;

import android.view.View;

class PostVoteUpClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;
    final PostViewHolder holder;

    PostVoteUpClickListener(PostDetailAdapter adapter,PostViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleUpvote(adapter.post);
        holder.bindPostVotes(adapter.post, adapter.context);
    }
}
