// Stand-in for the Facebook SDK's ShareDialog: the host has no Facebook app or web dialog to share
// through, so the content shown is kept for inspection (getLastShown) and logged.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private static ShareLinkContent lastShown;

    public ShareDialog(Activity activity) {
    }

    /** Links are the only content the stand-in shares. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        lastShown = content;
        Log.i("ShareDialog", "share " + content.getContentUrl());
    }

    public static ShareLinkContent getLastShown() {
        return lastShown;
    }
}
