/*
 * Opens the post detail screen when a post's content cell is tapped, passing the post, its user,
 * its stream and its list row as extras.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

class PostClickListener implements View.OnClickListener {

    final StreamAdapter adapter;
    final Post post;
    final int position;

    PostClickListener(StreamAdapter adapter, Post post, int position) {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Sticky posts do not open a detail screen.
        if (!post.isSticky) {
            Intent intent = new Intent(adapter.context, PostActivity.class);
            intent.putExtra("Post", post);
            intent.putExtra("User", post.user);
            intent.putExtra("Stream", post.stream);
            // Turns the adapter position into the index in posts: content cells sit at even
            // positions 2, 4, 6 and so on, so position 4 gives (4-1)/2 = 1 by integer division.
            intent.putExtra("Row", (int) Math.floor((position - 1) / 2));
            ((Activity) adapter.context).startActivityForResult(intent, 1);
            ((Activity) adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
