/*
 * Builds the More settings screen. On view creation it opens the app preferences, reads every file
 * in the licenses asset folder into two parallel lists, initializes the Facebook SDK, fetches the
 * session token and attaches one click listener per menu row. Each listener holds this fragment
 * and reaches back into its package-private fields and sendEmail. Text is read from assets by
 * readStream, a static helper.
 */
package com.aldenor.currents.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.HashMap;

public class MoreFragment extends Fragment {
    /**
     * Set in onCreateView; LogoutClickListener clears it.
     */
    AppPreferences dataStore;
    /**
     * Stays null if getToken throws. The delete listener reads the token from the application at
     * tap time, not from here.
     */
    String sessionToken;
    private View suggestCurrentButton;
    private View suggestFeatureButton;
    private View reportBugButton;
    private View rateAppButton;
    private View shareFacebookButton;
    private View logoutButton;
    private View licensesButton;
    private View termsButton;
    private View privacyButton;
    private View changePasswordButton;
    private View deleteButton;
    private View shareFriendsButton;
    /**
     * Filled in asset listing order, one entry per file alongside licenseTitles, and read by
     * LicensesClickListener when it is tapped.
     */
    ArrayList<String> licenseTexts = new ArrayList<>();
    ArrayList<String> licenseTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.more_fragment, container, false);

        dataStore = new AppPreferences(getActivity());
        // Fills licenseTitles and licenseTexts from assets before any listener reads them; the
        // lists are appended to, not cleared here.
        loadLicenses();
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());

        // Set the on click listeners
        VolleyApplication app = (VolleyApplication)getActivity().getApplicationContext();
        // A failure here is logged and leaves sessionToken null, and the buttons are still wired
        // below.
        try {
            sessionToken = app.getToken();
        } catch(Exception ex) {
            Crashlytics.logException(ex);
        }
        suggestCurrentButton = rootView.findViewById(R.id.more_suggestCurrent);
        suggestCurrentButton.setOnClickListener(new SuggestCurrentClickListener(this));
        suggestFeatureButton = rootView.findViewById(R.id.more_suggestFeature);
        suggestFeatureButton.setOnClickListener(new SuggestFeatureClickListener(this));
        reportBugButton = rootView.findViewById(R.id.more_reportBug);
        reportBugButton.setOnClickListener(new ReportBugClickListener(this));
        rateAppButton = rootView.findViewById(R.id.more_rateApp);
        rateAppButton.setOnClickListener(new RateAppClickListener(this));
        shareFacebookButton = rootView.findViewById(R.id.more_shareFB);
        shareFacebookButton.setOnClickListener(new ShareFacebookClickListener(this));
        shareFriendsButton = rootView.findViewById(R.id.more_shareFriends);
        shareFriendsButton.setOnClickListener(new ShareFriendsClickListener(this));
        changePasswordButton = rootView.findViewById(R.id.more_ChangePassword);
        changePasswordButton.setOnClickListener(new ChangePasswordClickListener(this));
        termsButton = rootView.findViewById(R.id.more_TermsOfUse);
        termsButton.setOnClickListener(new TermsClickListener(this));
        privacyButton = rootView.findViewById(R.id.more_PrivaciPolicy);
        privacyButton.setOnClickListener(new PrivacyClickListener(this));
        licensesButton = rootView.findViewById(R.id.more_Licenses);
        licensesButton.setOnClickListener(new LicensesClickListener(this));
        logoutButton = rootView.findViewById(R.id.more_LogOut);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        deleteButton = rootView.findViewById(R.id.more_delete);
        deleteButton.setOnClickListener(new DeleteAccountClickListener(this, app));

        return rootView;
    }
    /**
     * Expects the keys email, Subject and Text with that exact case; a missing key makes
     * HashMap.get return null for that extra.
     */
    void sendEmail(HashMap<String, String> params){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward mail apps.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{params.get("email")});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, params.get("Subject"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, params.get("Text"));
        // createChooser shows the app picker with this title each time instead of using a saved
        // default.
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    private void loadLicenses() {
        try {
            // AssetManager.list gives the file names in the folder. An IOException from listing or
            // opening stops the loop and keeps the entries read so far.
            String[] licenses = getActivity().getAssets().list("licenses");
            for (int i = 0; i < licenses.length; i++) {
                // The title is the file name up to its last dot, so MIT.txt gives MIT. A name with
                // no dot makes lastIndexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException, which this catch does not handle.
                licenseTitles.add(licenses[i].substring(0, licenses[i].lastIndexOf('.')));
                InputStream inputStream = getActivity().getAssets().open("licenses/" + licenses[i]);
                // readStream closes the stream. A read error adds null as the text, which keeps
                // both lists the same length.
                licenseTexts.add(readStream(inputStream));
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }
    }

    // Reads the first license file of the given asset folder as (title, text)
    Pair<String, String> loadLicenseEntry(String licenseName) {
        // An IOException is logged and, like an empty folder, ends in the null return below.
        try {
            String[] licenseFiles = getActivity().getAssets().list(licenseName);
            // With files a and b in the folder, only a is read.
            if (0 < licenseFiles.length) {
                // Same title rule as loadLicenses: the name up to its last dot.
                String licenseTitle = licenseFiles[0].substring(0, licenseFiles[0].lastIndexOf('.'));
                InputStream inputStream = getActivity().getAssets().open(licenseName + "/" + licenseFiles[0]);
                String licenseText = readStream(inputStream);
                return new Pair<>(licenseTitle, licenseText);
            }
        } catch (IOException e) {
            Crashlytics.logException(e);
        }

        return null;
    }

    /**
     * Decodes with the platform default charset. Every line, including the last, ends in '\n'. A
     * read error returns null. The stream is closed either way.
     */
    public static String readStream(InputStream is) {
        InputStreamReader sr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(sr);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // readLine strips each line terminator, so exactly one newline is added back per line:
            // input a\r\nb yields a\nb\n.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader and the given
                // stream; a failure while closing is only logged.
                br.close();
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
        // Empty input gives an empty string, not null.
        return sb.toString();
    }

}
