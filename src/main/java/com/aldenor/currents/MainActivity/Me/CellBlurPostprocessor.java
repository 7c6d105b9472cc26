/*
 * Applies the same radius-20 blur to cell images. BitmapBlur returns a blurred copy made with the
 * stored context, and process(Bitmap) copies it over the input one pixel at a time.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.graphics.Bitmap;

import com.aldenor.currents.BitmapBlur;
import com.facebook.imagepipeline.request.BasePostprocessor;

class CellBlurPostprocessor extends BasePostprocessor {
    final MeCellViewHolder holder;
    final Context context;

    CellBlurPostprocessor(MeCellViewHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }

    @Override
    public void process(Bitmap bitmap) {
        // Blurs a copy with radius 20 and writes it back into the given bitmap, because this
        // process variant only keeps changes made to its input.
        Bitmap blurredBitmap = BitmapBlur.blur(context, bitmap, 20);
        // The loops follow the input's dimensions, so a 100 by 50 input means 5,000 pixels are
        // read from the copy and written back.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The blurred bitmap must match the input's size; a smaller one makes getPixel
                // throw.
                bitmap.setPixel(x, y, blurredBitmap.getPixel(x, y));
            }
        }
    }
}
