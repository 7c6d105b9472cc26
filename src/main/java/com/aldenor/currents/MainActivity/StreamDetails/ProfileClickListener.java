/*
 * Opens a poster's public profile from a post header. It logs a Flurry event with the action and
 * the user's id, then starts PublicProfile with the post's User under request code 1 and plays a
 * slide-in transition.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class ProfileClickListener implements View.OnClickListener {
    final PostViewHolder viewHolder;
    final Context context;
    final Post post;

    ProfileClickListener(PostViewHolder viewHolder, Context context, Post post) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_profile));
        params.put(context.getString(R.string.flurry_user), post.user.id);


        com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_streamdetails_action), params);
        // The two calls after this need context to be an Activity, or the cast throws;
        // StreamDetails handles request code 1 by looking for a Row extra in the result.
        Intent intent = new Intent(context, PublicProfile.class);
        intent.putExtra("User", post.user);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

    }
}
