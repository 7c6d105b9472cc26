/*
 * Switches the ViewPager to the tapped tab by finding the tapped view's index among the tab
 * strip's children.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;
    TabClickListener(SlidingTabLayout stLayout) {
        layout = stLayout;
    }
    @Override
    public void onClick(View view) {
        // Compares by identity; a view that is not a child of the strip changes nothing.
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (view == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
