/*
 * Returns indicator colors from a list, cycling by position: with three colors, position 4 gets
 * colors[1]. setColors must run before the first lookup.
 */
package com.aldenor.currents.MainActivity;

class SimpleTabColorizer implements IndicatorColorProvider {

    private int[] colors;

    @Override
    public final int getIndicatorColor(int position) {
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }

}
