/*
 * Blurs a decoded image in place as a Fresco postprocessor. process(Bitmap) asks BitmapBlur for a
 * blurred copy at radius 20, passing the stored context, and then writes every pixel of that copy
 * back over the input bitmap.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldenor.currents.BitmapBlur;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Fresco postprocessor that blurs the profile background image with radius 20.
 */
class BlurPostprocessor extends BasePostprocessor
{
    final MeNotificationProfileViewHolder owner;
    final Context context;

    BlurPostprocessor(MeNotificationProfileViewHolder owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {

        // Fresco displays the bitmap passed to process(Bitmap), so the blurred result is copied
        // back into it pixel by pixel rather than returned.
        Bitmap blurredBitmap = BitmapBlur.blur(context, bitmap, 20);

        // Width and height need to match the source Bitmap
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Copying costs one getPixel and one setPixel per pixel, for example 40,000 of
                // each for a 200 by 200 image.
                int pixel = blurredBitmap.getPixel(x, y);
                bitmap.setPixel(x, y, pixel);
            }
        }

    }
}
