/*
 * Opens the PublicProfile screen for a post's author when the view it is set on is tapped. Before
 * opening it, it logs a Flurry event that records the profile action and the author's id.
 */
package com.aldenor.currents.PostView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class PostProfileClickListener implements View.OnClickListener
{
    final PostViewHolder owner;
    final Context context;
    final Post post;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    PostProfileClickListener( final PostViewHolder postViewHolder, final Context context,
                              final Post post )
    {
        this.owner = postViewHolder;
        this.context = context;
        this.post = post;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View view )
    {
        /* Log activity action with Flurry */
        final Map<String, String> articleParams = new HashMap<>();
        // Keys and values come from string resources: the action key maps to the profile value and
        // the user key to the author's id, all logged under the post-action event name.
        articleParams.put(this.context.getString(R.string.flurry_action), this.context.getString(R.string.flurry_profile));
        articleParams.put(this.context.getString(R.string.flurry_user), this.post.user.id);
        com.flurry.android.FlurryAgent.logEvent(this.context.getString(R.string.flurry_post_action), articleParams);

        // The context must be an Activity, since the launch calls cast it. The "User" extra
        // carries the author, and the transition override follows the start so that it applies to
        // this launch.
        final Intent intent = new Intent(this.context, PublicProfile.class);
        intent.putExtra("User", this.post.user);
        ((Activity) this.context).startActivityForResult(intent, 1);
        ((Activity) this.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
