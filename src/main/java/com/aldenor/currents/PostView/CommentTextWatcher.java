/*
 * Keeps PostActivity's send button and character counter in step with the comment box. The button
 * is enabled only while the text is non-empty, and the counter shows the current length out of
 * 400.
 */
package com.aldenor.currents.PostView;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldenor.currents.R;

class CommentTextWatcher implements TextWatcher {

    final PostActivity activity;

    CommentTextWatcher(PostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box disables the button and swaps in the disabled background. This also happens
        // when submitComment clears the box.
        if (s.length() < 1) {
            activity.sendButton.setEnabled(false);
            activity.sendButton.setBackgroundResource(R.drawable.sendcomment_disabled);
        }
        else {
            activity.sendButton.setEnabled(true);
            activity.sendButton.setBackgroundResource(R.drawable.sendcomment);
        }
        // The counter only displays the length; for example, 12 characters show "12/400".
        activity.commentCountView.setText(String.valueOf(s.length()) + "/" + "400");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
