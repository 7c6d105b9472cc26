package com.aldenor.currents.MainActivity;

import android.support.v4.view.ea;

class PageChangeListener implements ea {
    final MainActivity activity;
    PageChangeListener(MainActivity context) {
        activity = context;
    }
    @Override
    public void b(int arg0) {
    }
    @Override
    public void a(int arg0, float arg1, int arg2) {
    }
    // Called when a new page is selected
    @Override
    public void a(int position) {
        activity.b().c();
        // The position is stored before the menu is invalidated, so the rebuilt menu sees the new
        // page.
        activity.currentPosition = position;
        activity.invalidateOptionsMenu();
    }
}
