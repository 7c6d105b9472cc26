/*
 * Opens the PublicProfile screen for the author of one comment when the view it is set on is
 * tapped. It passes the author as the "User" extra and slides the new screen in from the right.
 */
package com.aldenor.currents.PostView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.MainActivity.Me.PublicProfile;
import com.aldenor.currents.R;

class CommentProfileClickListener implements View.OnClickListener
{
    final PostViewHolder owner;
    final Context context;
    /**
     * Comment captured at bind time, so the listener opens the author of the comment it was bound
     * with.
     */
    final PostSummary comment;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CommentProfileClickListener( final PostViewHolder postViewHolder, final Context context,
                                 final PostSummary post )
    {
        this.owner = postViewHolder;
        this.context = context;
        this.comment = post;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final View view )
    {
        // The context must be an Activity, since the launch calls cast it. The transition override
        // follows startActivityForResult so that it applies to this launch.
        final Intent intent = new Intent(this.context, PublicProfile.class);
        intent.putExtra("User", this.comment.user);
        ((Activity) this.context).startActivityForResult(intent, 1);
        ((Activity) this.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
