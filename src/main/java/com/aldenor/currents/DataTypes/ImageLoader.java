/*
 * Starts a profile lookup by screen name through ProfileRequest, whose listener later opens the
 * profile screen using this loader's context. It also shrinks bitmaps so that neither side exceeds
 * the application's maximum texture size.
 */
package com.aldenor.currents.DataTypes;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldenor.currents.VolleyApplication;

public class ImageLoader {
    Context context;

    public ImageLoader(Context context)
    {
        this.context = context;
    }

    public void requestProfile(String screenName) {
        VolleyApplication app = (VolleyApplication)context.getApplicationContext();

        try {
            // The token comes from the application object; any exception raised while building or
            // sending the request is printed and swallowed.
            new ProfileRequest(this, context).getUserByScreenName(app.getToken(), screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap scaleBitmap(Bitmap bitmap)
    {
        VolleyApplication app = (VolleyApplication)context.getApplicationContext();


        // Height is clamped first and width is checked afterwards, keeping the aspect ratio with
        // truncating division. With a limit of 2048, 5000x3000 first becomes 3413x2048 and then
        // 2048x1228.
        int newHeight = bitmap.getHeight(), newWidth = bitmap.getWidth();
        int maxTextureSize = app.getMaxTextureSize();

        if (newHeight > maxTextureSize) {
            newWidth = newWidth * maxTextureSize / newHeight;
            newHeight = maxTextureSize;
        }

        if (newWidth > maxTextureSize) {
            newHeight = newHeight * maxTextureSize / newWidth;
            newWidth = maxTextureSize;
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }
}
