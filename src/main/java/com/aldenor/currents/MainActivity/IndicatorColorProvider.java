package com.aldenor.currents.MainActivity;

/**
 * Tells the tab strip which underline color to draw for a tab position.
 */
public interface IndicatorColorProvider {

    /**
     * @return return the color of the indicator used when {@code position} is selected.
     */
    int getIndicatorColor(int position);

}
