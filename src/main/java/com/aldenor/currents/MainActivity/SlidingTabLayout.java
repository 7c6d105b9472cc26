package com.aldenor.currents.MainActivity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Horizontal row of icon tabs bound to a ViewPager whose adapter must be a MainPagerAdapter. Keeps
 * the selected tab in view while paging.
 */
public class SlidingTabLayout
        extends HorizontalScrollView {

    private int titleOffset;

    ViewPager viewPager;

    ViewPager.OnPageChangeListener pageChangeListener;

    final SlidingTabStrip tabStrip;

    private boolean distributeEvenly;

    private SparseArray<String> tabTitles = new SparseArray<>();


    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View

        setFillViewport(true);


        // 24dp in pixels, e.g. 72px at density 3.0. The selected tab is kept this far from the
        // left edge.
        titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);

        // The strip is the only direct child, so getChildAt(0) on this layout returns it.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(IndicatorColorProvider tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }



    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the {@link ViewPager.OnPageChangeListener} instance that is notified when the pages change.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }


    /**
     * Existing tabs are cleared first, so calling this again rebuilds the tabs instead of
     * duplicating them. null leaves the layout with no tabs.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // This replaces any page-change listener previously set on the pager.
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabs();
        }
    }

    /**
     * One ImageView per page, with its icon from getTabIcon(i). Only the pager's current page
     * starts out selected.
     */
    private void populateTabs() {
        final MainPagerAdapter adapter = ((MainPagerAdapter) viewPager.getAdapter());

        final TabClickListener tabClickListener = new TabClickListener(this);

        for (int i = 0; i < adapter.getCount(); i++) {

            View tabView = null;

            if (tabView == null) {

                tabView = createDefaultTabView(getContext());
            }

            ImageView tabImageView = (tabView != null && ImageView.class.isInstance(tabView))
                ? (ImageView) tabView
                : null;



            if (tabImageView != null) {
                tabImageView.setImageDrawable(
                        getResources().getDrawable(adapter.getTabIcon(i)));
                if(viewPager.getCurrentItem() == i){
                    tabImageView.setSelected(true);
                }

            }

            tabView.setOnClickListener(tabClickListener);

            tabStrip.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Creates the image view used for each tab.
     * Override this method in order to add your own behavior.
     */
    protected ImageView createDefaultTabView(Context context) {
        ImageView imageView = new ImageView(context);

        // Horizontal padding is 16dp. Top 4 and bottom 6 are raw pixels, not dp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        imageView.setPadding(padding, 4, padding, 6);

        // Screen width divided by adapter.getCount(), the same bound as the tab loop in populateTabs.
        // viewPager must be set, and getCount() must not be zero.
        imageView.setMinimumWidth(getResources().getDisplayMetrics().widthPixels/viewPager.getAdapter().getCount());


        return imageView;
    }

    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Indexes outside the existing tabs are ignored, e.g. before any tabs are created.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest scrolls to 0. Otherwise the tab is held titleOffset pixels
            // from the left edge.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

}
