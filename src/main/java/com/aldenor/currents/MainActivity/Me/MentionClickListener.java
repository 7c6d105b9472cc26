/*
 * Handles a tapped mention link by stripping the at sign from the user name and asking an
 * ImageLoader to request that user's profile.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.aldenor.currents.DataTypes.ImageLoader;
import com.aldenor.currents.simplelinkabletext.LinkClickListener;

class MentionClickListener implements LinkClickListener {
    final MeCellViewHolder holder;
    final Context context;

    MentionClickListener(MeCellViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(String userName) {
        // Removes every '@' in the text, so "@ab" becomes "ab".
        userName = userName.replace("@", "");
        ImageLoader loader = new ImageLoader(context);
        loader.requestProfile(userName);
    }
}
