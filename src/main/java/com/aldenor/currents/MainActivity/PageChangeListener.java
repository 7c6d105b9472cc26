/*
 * Keeps MainActivity in step with the ViewPager. On each page selection it shows the action bar
 * again, records the position in currentPosition and rebuilds the options menu; the scroll
 * callbacks do nothing.
 */
package com.aldenor.currents.MainActivity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    PageChangeListener(MainActivity context) {
        activity = context;
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    // Called when a new page is selected
    @Override
    public void onPageSelected(int position) {
        activity.getSupportActionBar().show();
        activity.currentPosition = position;
        // Makes the options menu be rebuilt, so the menu can use the currentPosition stored just
        // above.
        activity.invalidateOptionsMenu();
    }
}
