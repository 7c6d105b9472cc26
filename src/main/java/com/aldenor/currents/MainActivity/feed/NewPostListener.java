/*
 * Handles clicks on the feed's floating action button. It logs a Flurry new-post event, then opens
 * StreamSelection for a result with request code 50, passing the current stream when the fragment
 * has one.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.NewPost.StreamSelection;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class NewPostListener implements View.OnClickListener
{
    final PostListFragment fragment;

    NewPostListener(final PostListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), StreamSelection.class);

        Map<String, String> parameters = new HashMap<>();
        parameters.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_new_post));
        com.flurry.android.FlurryAgent.logEvent(fragment.getString(R.string.flurry_my_streams), parameters);

        if(fragment.stream != null) {
            // This changes the fragment's own stream object, not a copy, so after this click its
            // mContext stays null for the rest of the fragment as well.
            fragment.stream.mContext = null;
            intent.putExtra("Stream", fragment.stream);
        }
        fragment.getActivity().startActivityForResult(intent, 50);
        // The slide transition is applied right after startActivityForResult so that it is used
        // for this launch.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
