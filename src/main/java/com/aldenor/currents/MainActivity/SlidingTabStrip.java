/*
 * Row of tab title views that draws an underline under the selected tab and a border along the
 * bottom. setScrollPosition stores the selected index and the swipe fraction, and onDraw slides
 * and color-blends the underline from that tab toward the next. Colors come from the custom
 * IndicatorColorProvider when one is set, and otherwise from the built-in SimpleTabColorizer,
 * which setSelectedIndicatorColors refills. Every setter calls invalidate, so the next draw picks
 * up the change.
 */
package com.aldenor.currents.MainActivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    /**
     * Computed as 0 * density, so it is always 0 and the border rectangle drawn in onDraw has zero
     * height.
     */
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final Paint selectedIndicatorPaint;

    private final SimpleTabColorizer defaultColorizer;
    private IndicatorColorProvider customColorizer;

    private final int defaultBorderColor;

    /**
     * Index of the child under the underline. onDraw passes it to getChildAt, so it must be below
     * the child count whenever there are children.
     */
    private int selectedPosition;
    private final int selectedIndicatorThickness;
    /**
     * Fraction of the swipe from selectedPosition toward the next tab; 0 puts the underline fully
     * on selectedPosition.
     */
    private float positionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns drawing back on so the underline
        // appears.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);

        // The theme's foreground color with alpha 0x26, which is 38 of 255, or about 15% opacity.
        defaultBorderColor = modulateColorAlpha(outValue.data, (byte) 0x26);
        defaultColorizer = new SimpleTabColorizer();
        // Single default indicator color, used until setSelectedIndicatorColors replaces it.
        defaultColorizer.setColors(0xFF39B5BF);

        bottomBorderThickness = (int) (0*density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBorderColor);

        // 3 dp converted to pixels, e.g. 9 px at density 3.0.
        selectedIndicatorThickness = (int) (3 * density);
        selectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(IndicatorColorProvider customTabColorizer) {
        customColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customColorizer = null;

        defaultColorizer.setColors(colors);
        invalidate();
    }

    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The custom provider is used whenever it is non-null.
        final IndicatorColorProvider colorizer = customColorizer != null ? customColorizer : defaultColorizer;
        int leftEdge, rightEdge;
        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            leftEdge = selectedTitle.getLeft();
            rightEdge = selectedTitle.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            // Blending happens only mid-swipe and only when a next tab exists; on the last tab the
            // underline stays put.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                final int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Weighs the next color by positionOffset, so an offset of 0.25 gives 25% of
                    // the next color and 75% of the current one.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the edges: with the current left at 0, the next left at
                // 200 and an offset of 0.5, the result is 100; the int cast truncates.
                leftEdge = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * leftEdge);
                rightEdge = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * rightEdge);
            }

            selectedIndicatorPaint.setColor(color);
            // The underline fills the bottom selectedIndicatorThickness pixels of the strip,
            // between the computed edges.
            canvas.drawRect(leftEdge, height - selectedIndicatorThickness, rightEdge,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge

        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    private static int modulateColorAlpha(int color, byte alpha) {
        // Keeps the RGB channels and replaces only the alpha.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is mixed separately, and Color.rgb makes the result fully opaque, so the
        // alpha of either input is dropped.
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // The float channels are truncated, so 127.9 becomes 127.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
