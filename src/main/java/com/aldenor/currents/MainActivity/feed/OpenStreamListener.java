/*
 * Handles clicks on a post header's stream name. It logs a Flurry stream event with the stream's
 * name, then opens StreamDetails for the post's stream.
 */
package com.aldenor.currents.MainActivity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class OpenStreamListener implements View.OnClickListener
{
    final PostViewHolder holder;
    final Context context;
    final Post post;

    OpenStreamListener(final PostViewHolder holder, final Context context, final Post post)
    {
        this.holder = holder;
        this.context = context;
        this.post = post;
    }


    @Override
    public void onClick(View view)
    {
        {
            Map<String, String> parameters = new HashMap<>();
            parameters.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_stream));
            // The event goes under the flurry_my_streams name, with the stream value set to the
            // post's stream name.
            parameters.put(context.getString(R.string.flurry_stream), post.stream.name);
            com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), parameters);

            Intent intent = new Intent(context, StreamDetails.class);
            // The post's stream object is the extra. context is cast to Activity for the launch
            // with request code 1 and for the transition, so any other Context type fails here.
            intent.putExtra("Stream", post.stream);
            ((Activity) context).startActivityForResult(intent, 1);
            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
