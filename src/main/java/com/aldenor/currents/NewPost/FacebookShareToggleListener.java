/*
 * Toggles Facebook sharing for a new post. Turning it on marks the button dark blue at once, then
 * asks for a Facebook login when there is no access token or the token lacks "publish_actions".
 * Turning it off only resets the flag and icon.
 */
package com.aldenor.currents.NewPost;

import android.view.View;

import com.aldenor.currents.R;
import com.facebook.AccessToken;

import java.util.Set;

class FacebookShareToggleListener implements View.OnClickListener {
    final NewPost post;

    FacebookShareToggleListener(NewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        if (post.shareToFacebook) {
            post.shareToFacebook = false;
            post.facebookShareButton.setImageResource(R.drawable.fbshare);
        } else {
            post.shareToFacebook = true;
            post.facebookShareButton.setImageResource(R.drawable.fbshare_darkblue);

            // With a token that already holds the permission, no login runs and sharing stays on
            // directly.
            if (AccessToken.getCurrentAccessToken() != null) {
                Set<String> grantedPermissions = AccessToken.getCurrentAccessToken().getPermissions();
                boolean publishAllowed = grantedPermissions.contains("publish_actions");
                if (!publishAllowed) {
                    post.loginWithFacebook();
                }
            } else {
                post.loginWithFacebook();
            }
        }
    }
}
