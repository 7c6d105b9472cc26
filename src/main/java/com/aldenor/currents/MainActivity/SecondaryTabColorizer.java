/*
 * Indicator color provider that returns the ColorSecondary resource for every tab position, looked
 * up from the activity's resources on each call.
 */
package com.aldenor.currents.MainActivity;

import com.aldenor.currents.R;

class SecondaryTabColorizer implements IndicatorColorProvider {
    final MainActivity activity;
    SecondaryTabColorizer(MainActivity act) {
        activity = act;
    }
    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.ColorSecondary);
    }
}
