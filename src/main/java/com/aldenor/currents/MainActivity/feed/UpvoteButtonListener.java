/*
 * Handles an upvote click for one post. PostAdapter.toggleUpvote changes the vote, and the holder
 * then redraws its vote controls with the adapter's context.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class UpvoteButtonListener implements View.OnClickListener{
    final PostViewHolder holder;
    final PostAdapter owner;
    final Post post;
    UpvoteButtonListener( PostAdapter owner, Post post, PostViewHolder holder) {
        this.owner = owner;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The vote change is applied first so that bindVotes redraws the holder from the updated
        // post.
        owner.toggleUpvote(post);
        holder.bindVotes(post, owner.context);
    }
}
