/*
 * Reacts to the result of a Facebook login started for sharing. It sets post.shareToFacebook and
 * the share button icon to match whether publishing was granted. A cancelled login turns sharing
 * off.
 */
package com.aldenor.currents.NewPost;

import com.aldenor.currents.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Set;

class FacebookLoginCallback implements FacebookCallback {
    final NewPost post;

    FacebookLoginCallback(NewPost post) {
        this.post = post;
    }

    @Override
    public void onSuccess(Object o) {
        updateShareState((LoginResult) o);
    }

    public void updateShareState(LoginResult loginResult) {
        // Only permissions granted in this login count, so an older publish grant that is not
        // re-granted here switches sharing off.
        Set<String> grantedPermissions = loginResult.getRecentlyGrantedPermissions();
        boolean publishAllowed = grantedPermissions.contains("publish_actions");

        if (publishAllowed) {
            post.shareToFacebook = true;
            post.facebookShareButton.setImageResource(R.drawable.fbshare_darkblue);
        } else {
            post.shareToFacebook = false;
            post.facebookShareButton.setImageResource(R.drawable.fbshare);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling resets both the flag and the icon, undoing the dark-blue state set when the
        // toggle was tapped.
        post.shareToFacebook = false;
        post.facebookShareButton.setImageResource(R.drawable.fbshare);
    }

    @Override
    public void onError(FacebookException e) {

    }
}
