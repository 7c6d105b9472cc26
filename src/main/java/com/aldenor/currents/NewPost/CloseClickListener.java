/*
 * Closes the new-post screen on a click: it hides the soft keyboard, finishes the NewPost
 * activity, then plays a slide-out transition.
 */
package com.aldenor.currents.NewPost;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.aldenor.currents.R;

class CloseClickListener implements View.OnClickListener {
    final NewPost post;

    CloseClickListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) post.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The post box's window token identifies which window's keyboard to hide, so the keyboard
        // is gone before the activity finishes.
        imm.hideSoftInputFromWindow(post.postBox.getWindowToken(), 0);
        post.finish();
        post.overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
