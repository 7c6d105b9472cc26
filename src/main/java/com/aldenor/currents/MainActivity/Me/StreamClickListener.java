/*
 * Click handler on a post's stream that logs an analytics event naming the stream. It then opens
 * StreamDetails for that stream with a slide-in transition.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class StreamClickListener implements View.OnClickListener {
    final MeCellViewHolder holder;
    final Context context;
    final Post post;

    StreamClickListener(MeCellViewHolder holder, Context context, Post post) {
        this.holder = holder;
        this.context = context;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Flurry event
        Map<String, String> streamParams = new HashMap<String, String>();
        streamParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_stream));
        // post.stream must be non-null here, since its name is read for the event.
        streamParams.put(context.getString(R.string.flurry_stream), post.stream.name);

        FlurryAgent.logEvent(context.getString(R.string.flurry_me), streamParams);

        // Request code 1 tags the result of this launch, and context must be an Activity for the
        // casts that follow.
        Intent intent = new Intent(context, StreamDetails.class);
        intent.putExtra("Stream", post.stream);
        ((Activity)context).startActivityForResult(intent, 1);
        ((Activity)context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
