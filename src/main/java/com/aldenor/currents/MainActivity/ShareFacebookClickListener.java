/*
 * Shares a link to the app through the Facebook share dialog, with the title, description and URL
 * taken from string resources. If the dialog cannot show link content, the tap does nothing.
 */
package com.aldenor.currents.MainActivity;

import android.net.Uri;
import android.view.View;

import com.aldenor.currents.R;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class ShareFacebookClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    ShareFacebookClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(fragment.getActivity());
        // canShow reports whether the share dialog can present link content on this device; when
        // it is false, nothing is shown and no error is raised.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(fragment.getString(R.string.app_name))
                    .setContentDescription(fragment.getString(R.string.preference_shareFB_message))
                    .setContentUrl(Uri.parse(fragment.getString(R.string.preference_shareFB_url)))
                    .build();
            shareDialog.show(content);
        }
    }
}
