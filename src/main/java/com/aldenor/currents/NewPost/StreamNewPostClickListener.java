/*
 * Opens NewPost for the adapter's header stream when its row is tapped, passing on shared plain
 * text or an image Uri from the intent that started the selection screen.
 */
package com.aldenor.currents.NewPost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldenor.currents.R;

class StreamNewPostClickListener implements View.OnClickListener{
    final StreamAdapter adapter;
    StreamNewPostClickListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        Intent newPostIntent = new Intent( adapter.context, NewPost.class);
        // The Stream object is changed in place, so the adapter's headerStream loses its mContext
        // too.
        adapter.headerStream.mContext = null;
        newPostIntent.putExtra("Stream", adapter.headerStream);
        String action = adapter.intent.getAction();
        String type = adapter.intent.getType();
        // Plain text goes on as "Shared_text" and images as "Shared_Image", the key NewPost reads. Other types forward
        // nothing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                newPostIntent.putExtra("Shared_text",adapter.intent.getStringExtra(Intent.EXTRA_TEXT));
            } else if (type.startsWith("image/")) {
                newPostIntent.putExtra("Shared_Image",(Uri) adapter.intent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        ((Activity)adapter.context).startActivityForResult(newPostIntent, 20);
        ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
