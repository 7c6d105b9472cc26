/*
 * Binds one post and its view holder to a downvote click. The PostAdapter holds the vote logic and
 * the context that bindVotes needs.
 */
package com.aldenor.currents.MainActivity.feed;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

/**
 * Toggles the vote through the adapter first, then rebinds, so the buttons and count show the
 * updated post.
 */
class DownvoteButtonListener implements View.OnClickListener
{
    final PostAdapter adapter;
    final Post post;
    final PostViewHolder holder;

    DownvoteButtonListener(final PostAdapter adapter, final Post post, final PostViewHolder holder)
    {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        adapter.toggleDownvote(post);
        holder.bindVotes(post, adapter.context);
    }
}
