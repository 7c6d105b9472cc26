/*
 * Checks the first-run tutorial on the main screen's three tabs. Each tab shows its own steps one
 * at a time, in a fixed order, and each step closes when its dismiss text is tapped. A second
 * MainActivity for the same user shows no steps on any tab, so the steps seen are remembered
 * beyond one activity.
 */
package com.aldenor.currents.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends AppTestBase {

    /** Goes to a tab, then reads each tutorial step shown over the screen and taps its dismiss text, until none comes. */
    private static List<String> steps(MainActivity main, int tab) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(tab);
        List<String> texts = new ArrayList<>();
        // A limit of 10 rounds stops the loop if a step never goes away; the loop returns early
        // once no showcase is up.
        for (int i = 0; i < 10; i++) {
            // A second of main-looper time lets each step's delayed appearance run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
            List<ViewGroup> boxes = new ArrayList<>();
            for (int c = 0; c < decor.getChildCount(); c++) {
                View child = decor.getChildAt(c);
                // A showcase is added to the window's decor view; child 0 of its content box is
                // the step text, and child 1 is the dismiss text.
                if (child instanceof MaterialShowcaseView) boxes.add((ViewGroup) ((ViewGroup) child).getChildAt(0));
            }
            if (boxes.isEmpty()) return texts;
            // Two boxes at once would mean steps overlap instead of following one another.
            assertEquals("one step at a time", 1, boxes.size());
            texts.add(((TextView) boxes.get(0).getChildAt(0)).getText().toString());
            // performClick returns true only when a click listener ran, so this shows that the
            // dismiss text is wired.
            assertTrue(boxes.get(0).getChildAt(1).performClick());
        }
        return texts;
    }

    @Test
    public void eachTabShowsItsStepsOnceToANewUser() throws Exception {
        String token = signIn("river");
        call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 0 shows five steps: new, top, karma, the floating button and hold.
        assertEquals(texts(R.string.tutorial_mystreams_new, R.string.tutorial_mystreams_top, R.string.tutorial_mystreams_karma,
                R.string.tutorial_mystreams_fab, R.string.tutorial_mystreams_hold), steps(main, 0));
        assertEquals(texts(R.string.tutorial_discover_discover, R.string.tutorial_discover_following), steps(main, 1));
        assertEquals(texts(R.string.tutorial_me_notifications, R.string.tutorial_me_myposts), steps(main, 2));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // texts() with no ids is an empty list, so no tab shows anything the second time.
        for (int tab = 0; tab < 3; tab++) assertEquals(texts(), steps(again, tab));
    }

    /**
     * Turns string ids into the app's texts, in the order given.
     */
    private List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(app.getString(id));
        return texts;
    }
}
