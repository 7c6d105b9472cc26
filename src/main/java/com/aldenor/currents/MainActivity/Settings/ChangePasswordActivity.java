/*
 * Screen for entering a new password twice. A shared PasswordTextWatcher keeps the update button
 * enabled only while both entries have valid lengths. UpdatePasswordClickListener handles the
 * submit and is handed this activity, which holds the token and both boxes.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText passwordBox;
    EditText confirmPasswordBox;

    Button updateButton;

    String token;

    /**
     * Created with the activity itself; one instance serves both boxes, so typing in either one
     * re-checks both.
     */
    private final TextWatcher textWatcher = new PasswordTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changepassword);

        VolleyApplication app = (VolleyApplication) getApplicationContext();

        try {
            // A failure is logged and leaves token null.
            token = app.getToken();
        } catch(Exception e) {
            Crashlytics.logException(e);
        }

        passwordBox = (EditText)findViewById(R.id.password_box);
        confirmPasswordBox = (EditText)findViewById(R.id.password_box2);

        passwordBox.addTextChangedListener(textWatcher);
        confirmPasswordBox.addTextChangedListener(textWatcher);

        // Until the first edit triggers the watcher, the button keeps the enabled state given by
        // the layout.
        updateButton = (Button)findViewById(R.id.recoverpassword_Button);

        updateButton.setOnClickListener(new UpdatePasswordClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Back-style slide animation for leaving the screen.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
