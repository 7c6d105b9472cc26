/*
 * Opens PostActivity for a tapped post cell, passing the post, its user, its stream and its row
 * index, and waits for a result with request code 1.
 */
package com.aldenor.currents.MainActivity.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.PostView.PostActivity;
import com.aldenor.currents.R;

class OpenPostClickListener implements View.OnClickListener {

    final PostAdapter adapter;
    final Post post;
    final int position;

    OpenPostClickListener(PostAdapter parent, Post p, int pos) {
        adapter = parent;
        post = p;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        /*Create a new activity to display the PostView*/
        if (!post.isSticky) {
            // Reached only for non-sticky posts, so tapping a sticky post opens nothing.
            Intent intent = new Intent(adapter.context, PostActivity.class);

            //Put extra post information
            intent.putExtra("Post", post);
            intent.putExtra("User", post.user);
            intent.putExtra("Stream", post.stream);
            // Each post has two adapter positions, a header then a body, so position / 2 in
            // integer division gives the post's index: body position 7 gives row 3.
            intent.putExtra("Row", (int)(Math.floor(position / 2)));

            ((Activity) adapter.context).startActivityForResult(intent, 1);
            ((Activity) adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
