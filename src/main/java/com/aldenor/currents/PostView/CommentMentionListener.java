/*
 * Opens the profile behind an @mention tapped in a comment's text. It turns the tapped link text
 * into a username and hands that to the requestProfile method of a new ImageLoader.
 */
package com.aldenor.currents.PostView;

import android.content.Context;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.aldenor.currents.simplelinkabletext.LinkClickListener;

class CommentMentionListener implements LinkClickListener
{
    final PostViewHolder owner;
    final Context context;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    CommentMentionListener( final PostViewHolder postViewHolder, final Context context )
    {
        this.owner = postViewHolder;
        this.context = context;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public void onClick( final String clickedText )
    {
        // replace removes every "@" in the text, not only the leading one. The mention pattern in
        // PostViewHolder yields text such as "@sam_1", which becomes "sam_1".
        final String username = clickedText.replace("@", "");
        final ImageLoader imageLoader = new ImageLoader(this.context);
        imageLoader.requestProfile(username);
    }
}
