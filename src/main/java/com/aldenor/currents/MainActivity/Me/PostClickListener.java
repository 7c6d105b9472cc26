/*
 * Opens the full post view for a tapped post cell, passing the post, its user, its stream and its
 * row in the posts list.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

class PostClickListener implements View.OnClickListener {
    final MeAdapter adapter;
    final Post post;
    final int position;

    PostClickListener(MeAdapter adapter, Post post, int position) {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sticky posts do not respond to a tap.
        if (post.isSticky) return;

        Intent intent = new Intent(adapter.context, PostActivity.class);
        intent.putExtra("Post", post);
        intent.putExtra("User", post.user);
        intent.putExtra("Stream", post.stream);
        // Turns the adapter position back into a posts index: position 4 gives (4-1)/2=1.
        // PublicProfile.onActivityResult reads this as "Row".
        intent.putExtra("Row", (position - 1)/2);
        ((Activity)adapter.context).startActivityForResult(intent, 3);
        ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
