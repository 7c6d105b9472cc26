/*
 * Shared Robolectric steps for the Login tests, built on AppTestBase's app, fake backend and
 * idleUntil. A test opens Login in its login form, types into it and submits, then asks which
 * screen the app started. started drains the app's queue of started Intents, so each Intent is
 * consumed by the first call that passes it.
 */
package com.aldenor.currents.Login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.R;

import org.robolectric.Robolectric;

/** The sign-in screens' steps that several job tests share. */
abstract class SignInTestBase extends AppTestBase {

    /** Opens Login, switches it to its login form and waits for the push token. */
    Login openLoginForm() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.change_to_login).performClick();
        // Waiting for a non-empty push token means a submit that comes right after already carries
        // it.
        idleUntil(() -> login.gcmToken != null && !login.gcmToken.isEmpty());
        return login;
    }

    /** Types into Login's two fields (the second is the password) and presses its button. */
    static void submit(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.create_email)).setText(user);
        ((EditText) login.findViewById(R.id.create_name)).setText(password);
        login.findViewById(R.id.create_button).performClick();
    }

    /** Runs the main looper until the app starts that screen; returns its Intent. Screens started before it are passed over. */
    Intent started(Class<?> screen) {
        // A one-slot array lets the lambda hand its match back.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each pass drains started Intents until one names this class. Intents for other
            // screens, and Intents with no component, are taken from the queue and lost, so a
            // later call cannot find them.
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
