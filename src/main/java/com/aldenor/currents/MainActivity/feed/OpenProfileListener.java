/*
 * Handles clicks on a post header's nickname and profile picture. It logs a Flurry profile event
 * with the poster's id, then opens PublicProfile for that user.
 */
package com.aldenor.currents.MainActivity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class OpenProfileListener implements View.OnClickListener
{
    final PostViewHolder holder;
    final Context context;
    final Post post;

    OpenProfileListener(final PostViewHolder holder, final Context context, final Post post)
    {
        this.holder = holder;
        this.context = context;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_profile));
        parameters.put(context.getString(R.string.flurry_user), post.user.id);

        com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), parameters);

        Intent intent = new Intent(context, PublicProfile.class);
        // The extra is the post's user object. context must be an Activity, because it is cast for
        // startActivityForResult (request code 1) and for the slide transition.
        intent.putExtra("User", post.user);
        ((Activity) context).startActivityForResult(intent, 1);
        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
