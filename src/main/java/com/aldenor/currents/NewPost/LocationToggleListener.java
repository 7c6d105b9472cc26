/*
 * Handles the location button. When a location is selected, a tap clears it and greys the button.
 * Otherwise a tap opens SelectLocation to pick one.
 */
package com.aldenor.currents.NewPost;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.R;

class LocationToggleListener implements View.OnClickListener {
    final NewPost post;

    LocationToggleListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (post.locationSelected) {
            post.locationSelected = false;
            post.locationButton.setBackgroundResource(R.drawable.location_unselected);
        } else {
            // locationSelected is not set here. Picking a location returns under
            // post.locationRequestCode for NewPost to handle.
            Intent intent = new Intent(post, SelectLocation.class);
            post.startActivityForResult(intent, post.locationRequestCode);
            post.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }
}
