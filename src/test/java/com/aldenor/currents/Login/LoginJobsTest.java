package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestBase {

    private Login openLoginForm() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.change_to_login).performClick();
        idleUntil(() -> login.gcmToken != null && !login.gcmToken.isEmpty());
        return login;
    }

    private void submit(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.create_email)).setText(user);
        ((EditText) login.findViewById(R.id.create_name)).setText(password);
        login.findViewById(R.id.create_button).performClick();
    }

    @Test
    public void logsInAndGoesToTheMainScreen() throws Exception {
        signUp("river", "secret1");
        Login login = openLoginForm();
        submit(login, "river@example.com", "secret1");
        idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(new AppPreferences(app).getToken().isEmpty());
        assertNotNull(backend.findUser("river").deviceToken);
        assertEquals("Vancouver, BC", backend.findStream("Vancouver, BC").name);
    }
}
