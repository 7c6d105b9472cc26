/*
 * Checks what each row of the settings list opens. The legal rows start text screens with their
 * titles or licence arrays, change password opens its screen only after a delay, and log out
 * clears the stored token and goes to Login with the task cleared. The back arrow closes the
 * screen.
 */
package com.aldenor.currents.MainActivity.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.Login.Login;
import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The rows, in activity_preferences order: change password, terms, privacy, licences, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Signs in first, so the log-out row has a saved token to clear.
     */
    private Settings open() throws Exception {
        signIn("river");
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    /**
     * Builds the row's view from the adapter and clicks it with the position as both position and
     * id, as a tap would. It returns the activity started during the click, or null if none
     * started.
     */
    private Intent clickRow(Settings settings, int position) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void legalRowsOpenTheirTexts() throws Exception {
        Settings settings = open();
        String[] titles = {"Terms of Use", "Privacy Policy"};
        // Row 1 starts a screen with the extra "titles" set to "Terms of Use", and row 2 one with
        // "Privacy Policy".
        for (int row = 1; row <= 2; row++)
            assertEquals(titles[row - 1], clickRow(settings, row).getStringExtra("titles"));
        Intent licences = clickRow(settings, 3);
        assertEquals(LicensesActivity.class.getName(), licences.getComponent().getClassName());
        // The licence texts and their titles must stay paired, 8 of each.
        assertEquals(8, licences.getStringArrayExtra("licenses").length);
        assertEquals(8, licences.getStringArrayExtra("titles").length);
    }

    @Test
    public void changePasswordRowOpensItsScreen() throws Exception {
        Settings settings = open();
        // Null shows this row starts nothing during the click itself; the screen opens later, so
        // the test waits for it.
        assertNull(clickRow(settings, 0));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutRowEndsTheSessionAndBackArrowCloses() throws Exception {
        Settings settings = open();
        Intent login = clickRow(settings, 4);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so Login replaces the task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // An empty token is what the app keeps after log-out.
        assertEquals("", new AppPreferences(app).getToken());
        ArrayList<View> back = new ArrayList<>();
        // Finds the back arrow by its content description, taken from the desc_back string.
        settings.getWindow().getDecorView().findViewsWithText(back, app.getString(R.string.desc_back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(settings.isFinishing());
    }
}
