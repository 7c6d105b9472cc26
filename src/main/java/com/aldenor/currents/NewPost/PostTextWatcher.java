/*
 * Keeps the submit button and the character counter in step with the post box as text changes.
 */
package com.aldenor.currents.NewPost;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldenor.currents.R;

class PostTextWatcher implements TextWatcher {
    final NewPost post;

    PostTextWatcher(NewPost post) {
        this.post = post;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box disables submit; any single character enables it.
        if (s.length() < 1) {
            post.finishButton.setEnabled(false);
            post.finishButton.setImageResource(R.drawable.confirmpost_disabled);
        } else {
            post.finishButton.setEnabled(true);
            post.finishButton.setImageResource(R.drawable.confirmpost);
        }

        // Twelve characters show "12/400". The limit is only shown here, not enforced.
        post.counterView.setText(String.valueOf(s.length())+"/400");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
