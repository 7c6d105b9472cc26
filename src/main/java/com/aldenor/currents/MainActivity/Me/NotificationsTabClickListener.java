/*
 * Handles a tap on the notifications tab of the Me screen. It logs an analytics event, makes tab 0
 * current and shows the notifications. It marks this tab's button selected and the posts button
 * unselected, then sets the title.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class NotificationsTabClickListener implements View.OnClickListener {


    final MeFragment fragment;

    NotificationsTabClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Map<String, String> flurryParam = new HashMap<>();
        flurryParam.put(fragment.getString(R.string.flurry_action), fragment.getString(R.string.flurry_notification));
        FlurryAgent.logEvent(fragment.getString(R.string.flurry_me), flurryParam);

        // The tab index also chooses the title below (0 gives titles.get(0)); UserResponseListener
        // uses the same 0 to pick notificationsAdapter.
        fragment.currentTab = 0;

        // When the notifications list is empty, loadNotifications() runs instead of attaching an
        // adapter. Otherwise the cached list is shown again with no request.
        if (fragment.notifications.isEmpty()) fragment.loadNotifications();
        else fragment.recyclerView.setAdapter(fragment.notificationsAdapter);

        fragment.notificationsButton.setImageResource(R.drawable.notificationsbuttonselected);
        fragment.myPostsButton.setImageResource(R.drawable.activepostsbuttonunselected);

        fragment.titleView.setText(fragment.titles.get(fragment.currentTab));

    }
}
