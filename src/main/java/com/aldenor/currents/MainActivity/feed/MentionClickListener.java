/*
 * Handles clicks on @mention links, which PostViewHolder.bindPost attaches to post text. It strips
 * the @ and asks a new ImageLoader, built on the stored context, to request that nickname's
 * profile.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.aldenor.currents.simplelinkabletext.LinkClickListener;

class MentionClickListener implements LinkClickListener
{
    final PostViewHolder holder;
    final Context context;

    MentionClickListener(final PostViewHolder holder, final Context context)
    {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(String clickedText)
    {
        // Every @ is removed, e.g. "@sam" becomes "sam", before requestProfile gets the name.
        String nickname = clickedText.replace("@", "");

        new ImageLoader(context).requestProfile(nickname);


    }
}
