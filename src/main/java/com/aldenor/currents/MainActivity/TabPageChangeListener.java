/*
 * Relays a ViewPager's page events to a SlidingTabLayout. It moves the strip's indicator, scrolls
 * the layout so the tab stays in view and marks the selected tab. It then forwards each event to
 * the layout's pageChangeListener when one is set. The last scroll state decides whether a
 * selection must snap the tabs itself.
 */
package com.aldenor.currents.MainActivity;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener{
        private int scrollState;
        final SlidingTabLayout layout;

        TabPageChangeListener(SlidingTabLayout layout){
            this.layout = layout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Positions outside the built tabs, including any position before the strip has tabs,
            // are ignored and not forwarded.
            final int tabStripChildCount = layout.tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0)
                    || (position >= tabStripChildCount)) {
                return;
            }

            layout.tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = layout.tabStrip.getChildAt(position);
            // Converts the fraction into pixels of the current tab's width: offset 0.5 on a
            // 200-pixel tab scrolls 100 pixels past its left edge.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
                    .getWidth()) : 0;

            layout.scrollToTab(position, extraOffset);

            if (layout.pageChangeListener != null) {
                layout.pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            scrollState = state;

            if (layout.pageChangeListener != null) {
                layout.pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {

            // scrollState starts at 0, which is SCROLL_STATE_IDLE, so a selection made while the
            // pager is idle snaps the tabs here. During a drag, onPageScrolled already moves them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                layout.tabStrip.setScrollPosition(position, 0f);

                layout.scrollToTab(position, 0);
            }

            // Only the tab at position is marked selected, and every other tab is cleared.
            for(int i=0; i < layout.tabStrip.getChildCount(); i++){
                layout.tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (layout.pageChangeListener != null) {
                layout.pageChangeListener.onPageSelected(position);
            }
        }

    }
