/*
 * Supplies the four main tab pages to a ViewPager. Index 0 is a PostListFragment showing stream, 1
 * is DiscoverFragment, 2 is MeFragment, and any other index is a MoreFragment. Each page created
 * is also recorded in fragments at its position, which is how FirstTabClickListener and
 * StreamsResponseListener reach the live pages.
 */
package com.aldenor.currents.MainActivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.MainActivity.Discover.DiscoverFragment;
import com.aldenor.currents.MainActivity.Me.MeFragment;
import com.aldenor.currents.MainActivity.feed.PostListFragment;
import com.aldenor.currents.R;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    CharSequence[] titles;
    int count;
    /**
     * Copied into the feed fragment only when page 0 is created, so it must be set before that
     * call to have any effect.
     */
    Stream stream;
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Indexed by tab position; a position past 3 throws ArrayIndexOutOfBoundsException.
     */
    private int[] tabIcons = {
            R.drawable.my_streamstab,
            R.drawable.discover_tab,
            R.drawable.me_tab,
            R.drawable.more_tab
    };

    public MainPagerAdapter(FragmentManager fm, CharSequence titles[], int count) {
        super(fm);
        this.titles = titles;
        this.count = count;
    }

    public int getTabIcon(int position) {
        return tabIcons[position];
    }

    // Creates the fragment shown on the given tab
    @Override
    public Fragment getItem(int position) {
        Fragment result = null;

        switch (position) {
            case 0:
                PostListFragment postListFragment = new PostListFragment();
                postListFragment.stream = stream;
                result = postListFragment;
                // List.add(index, ...) inserts rather than replaces and requires index <= size, so
                // this relies on pages being created in position order 0, 1, 2, 3.
                fragments.add(0, result);
                break;
            case 1:
                result = new DiscoverFragment();
                fragments.add(1, result);
                break;
            case 2:
                result = new MeFragment();
                fragments.add(2, result);
                break;
            // Covers position 3 and any larger position; its add(3, ...) still needs three earlier
            // entries in the list.
            default:
                result = new MoreFragment();
                fragments.add(3, result);
                break;
        }

        return result;
    }

    // Number of tabs
    @Override
    public int getCount() {
        return count;
    }

}
