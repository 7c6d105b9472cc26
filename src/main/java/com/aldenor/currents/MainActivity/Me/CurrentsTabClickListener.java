/*
 * Handles a tap on the posts tab of the Me screen. It logs an analytics event, switches the
 * fragment to tab 1 and shows its posts. It then swaps the two tab button images and updates the
 * title.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class CurrentsTabClickListener implements View.OnClickListener
{
    final MeFragment fragment;

    CurrentsTabClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Map<String, String> flurryParam = new HashMap<>();
        flurryParam.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_currents));
        FlurryAgent.logEvent(fragment.getString(R.string.flurry_me), flurryParam);

        // currentTab also indexes titles below, so tab 1 shows titles.get(1).
        fragment.currentTab = 1;

        // When the post list is empty, loadActivePosts runs instead of attaching myPostsAdapter;
        // otherwise the posts already held are shown again.
        if (fragment.posts.isEmpty()) fragment.loadActivePosts();
        else fragment.recyclerView.setAdapter(fragment.myPostsAdapter);

        fragment.notificationsButton.setImageResource(R.drawable.notificationsbuttonunselected);
        fragment.myPostsButton.setImageResource(R.drawable.activepostsbuttonselected);

        fragment.titleView.setText(fragment.titles.get(fragment.currentTab));

    }
}
