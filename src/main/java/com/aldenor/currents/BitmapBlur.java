/*
 * Blurs a bitmap with a separable box filter. blurRows averages along rows and writes its output
 * transposed, so calling it twice, with width and height swapped the second time, blurs both
 * directions and puts the pixels back in their original layout.
 */
package com.aldenor.currents;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur on the pixels, one horizontal and one vertical pass. The result is a new bitmap of the
 * input's size; the input is not changed.
 */
public class BitmapBlur {

    public BitmapBlur() {
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] transposed = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, transposed, width, height, radius);
        // Reads the transposed buffer as height rows of width pixels and writes into pixels, back
        // in the original orientation.
        blurRows(transposed, pixels, height, width, radius);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel of every row with the radius pixels on each side (the edge pixel
     * repeats beyond the border) and writes the result transposed, so a second call blurs the
     * columns and restores the orientation.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // The window is radius pixels on each side plus the centre, so radius 2 gives 5.
        int divisor = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            // Primes the running sums for x = 0 with clamped indices, so the left edge repeats.
            // With radius 2 this is in[0] three times plus in[1] and in[2].
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                // Unsigned shift, so an alpha of 255 does not come out negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division truncates each channel average.
                out[x * height + y] = (a / divisor) << 24 | (r / divisor) << 16 | (g / divisor) << 8 | b / divisor;
                // Slides the window from [x-radius, x+radius] to x+1 by adding the pixel that
                // enters on the right and dropping the one that leaves on the left, both clamped
                // to the row.
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int remove = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }
}
