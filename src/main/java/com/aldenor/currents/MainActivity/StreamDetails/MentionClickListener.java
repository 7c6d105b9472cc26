/*
 * Handles a tap on an @mention link in a post's text by asking ImageLoader for that user's
 * profile.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.aldenor.currents.simplelinkabletext.LinkClickListener;

class MentionClickListener implements LinkClickListener {
    final PostViewHolder viewHolder;
    final Context context;

    MentionClickListener(PostViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public void onClick(String text) {
        // Every @ is removed, so a tapped "@name" is requested as "name".
        String username = text.replace("@", "");

        new ImageLoader(context).requestProfile(username);
    }
}
