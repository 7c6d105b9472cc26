/*
 * Preferences screen that loads bundled license files, inserts a toolbar above the list and wires
 * click listeners to the log-out, licenses, terms, privacy and change-password entries. License
 * titles and texts are gathered into two parallel lists at creation, before the listeners are
 * attached. readStream turns each asset into a string, and readLicense reads a single license from
 * a given asset folder.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.FacebookSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Settings extends PreferenceActivity {

    private Preference privacyPreference;
    private Preference termsPreference;
    private Preference licensesPreference;
    private Preference logOutPreference;
    private Preference changePasswordPreference;
    AppPreferences session;

    String token;

    /**
     * These are parallel lists: index i of both refers to the same license file.
     */
    ArrayList<String> licenseTexts = new ArrayList<>();
    ArrayList<String> licenseTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new AppPreferences(this);

        addPreferencesFromResource(R.xml.activity_preferences);

        loadLicenses();

        FacebookSdk.sdkInitialize(getApplicationContext());

        VolleyApplication app = (VolleyApplication) getApplicationContext();

        try {
            // On failure the error is logged and token stays null.
            token = app.getToken();
        } catch(Exception e) {
            Crashlytics.logException(e);
        }

        // Climbs three levels from the preference list to the LinearLayout that holds it, which
        // depends on the platform's PreferenceActivity layout.
        LinearLayout root = (LinearLayout)findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        // Index 0 puts the toolbar above the list.
        root.addView(bar, 0);

        bar.setNavigationOnClickListener(new BackClickListener(this));

        // Each key must exist in activity_preferences, since findPreference returns null
        // otherwise.
        logOutPreference = findPreference(getString(R.string.preference_logOut));
        logOutPreference.setOnPreferenceClickListener(new LogoutClickListener(this));

        licensesPreference = findPreference(getString(R.string.preference_Licenses));
        licensesPreference.setOnPreferenceClickListener(new LicensesClickListener(this));

        termsPreference = findPreference(getString(R.string.preference_TermsofUse));
        termsPreference.setOnPreferenceClickListener(new TermsOfUseClickListener(this));

        privacyPreference = findPreference(getString(R.string.preference_PrivacyPolicy));
        privacyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

        changePasswordPreference = findPreference(getString(R.string.preference_changePassword));
        changePasswordPreference.setOnPreferenceClickListener(new ChangePasswordClickListener(this));
    }

    private void loadLicenses() {
        try {
            // Lists the files in the licenses asset folder, and the order of that list sets the
            // order of both lists.
            String[] licenseNames = getAssets().list("licenses");
            for (int i=0; i<licenseNames.length; i++) {
                // The title is the file name without its last extension, so "lib.txt" gives "lib".
                licenseTitles.add(licenseNames[i].substring(0,licenseNames[i].lastIndexOf('.')));
                InputStream licenseInputStream = getAssets().open("licenses/"+licenseNames[i]);
                licenseTexts.add(readStream(licenseInputStream));
            }
        } catch (IOException e) {
            // An IO failure stops loading but keeps the licenses read before it.
            Crashlytics.logException(e);
        }
    }

    Pair<String, String> readLicense(String path) {
        try {
            String[] licenseNames = getAssets().list(path);
            // Only the first listed file is read; an empty folder or an IO failure returns null.
            int i=0;
            if (i<licenseNames.length) {
                String title = licenseNames[i].substring(0, licenseNames[i].lastIndexOf('.'));
                InputStream licenseInputStream = getAssets().open(path + "/" + licenseNames[i]);
                String text = readStream(licenseInputStream);
                return new Pair<String, String>(title, text);
            }
        } catch (IOException e) {
             Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * Reads the whole stream and ends each line with '\n', so "a\r\nb" becomes "a\nb\n". Returns
     * null if reading fails. The stream is closed either way.
     */
    public static String readStream(InputStream is) {
        // Decodes with the platform default charset.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
        return sb.toString();
    }

}
