/*
 * On a downvote tap, toggles the post's vote through the adapter, then rebinds only this row's
 * vote widgets so the icons, count color and count show the new state.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.DataTypes.Post;

class PostDownvoteClickListener implements View.OnClickListener {

    final MeAdapter adapter;
    final Post post;
    final MeCellViewHolder holder;

    PostDownvoteClickListener(MeAdapter adapter,Post post, MeCellViewHolder holder)
    {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        adapter.toggleDownvote(post);
        holder.bindVotes(post, adapter.context);
    }
}
