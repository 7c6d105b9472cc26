/*
 * Completes sign-up for a user who arrives from Facebook login. The form is prefilled from intent
 * extras (name, email, Facebook id and access token) and shows the Facebook profile picture.
 * FacebookFormWatcher watches both text fields and FormSubmitListener handles the create button,
 * each given this activity. LoadBitmapTask fetches the same picture into an ImageView made in
 * code. saveBitmap writes a bitmap to a fixed JPEG path, and uploadImage sends that path through
 * FacebookImageUploadTask. submitUser passes the fields, Facebook data, mediaId, progress bar and
 * registration id to LoginService.registerFacebookUser.
 */
package com.aldenor.currents.Login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.network.LoginService;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CreateFacebookUser extends android.support.v7.app.AppCompatActivity {


    private SimpleDraweeView profileImage;

    String mediaId;
    EditText usernameField;
    EditText nameField;
    Button createButton;
    ProgressBar progressBar;
    private String fullName;
    private String email;
    private String fbId;
    private String fbAccessToken;
    boolean uploading;
    boolean valid;
    String usernamePattern;
    String fullNamePattern;
    private VolleyApplication app;
    ImageView placeholderImage;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebookcreate);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);

        Intent intent = getIntent();
        usernamePattern =  getString(R.string.regex_name);
        fullNamePattern = getString(R.string.regex_fullname);
        fullName = intent.getStringExtra("Name");
        email = intent.getStringExtra("Email");
        fbId = intent.getStringExtra("fbId");
        fbAccessToken = intent.getStringExtra("fbAccessToken");
        profileImage = (SimpleDraweeView) findViewById(R.id.profile_image);

        placeholderImage = new ImageView(this);
        // The bitmap target is an ImageView made here rather than one found in the layout.
        new LoadBitmapTask(this, placeholderImage).execute("https://graph.facebook.com/" + fbId + "/picture?type=large");

        Uri uri = Uri.parse("https://graph.facebook.com/" + fbId + "/picture?type=large");

        // The Fresco view loads the same Graph URL itself for display.
        profileImage.setImageURI(uri);

        usernameField = (EditText) findViewById(R.id.username_field);
        nameField = (EditText) findViewById(R.id.name_field);
        nameField.setText(fullName);
        createButton = (Button) findViewById(R.id.create_user);
        // The button starts disabled; after this only the text watcher and click listener are
        // attached to the form.
        createButton.setEnabled(false);
        usernameField.addTextChangedListener(textWatcher);
        nameField.addTextChangedListener(textWatcher);
        app = (VolleyApplication) getApplication();
        createButton.setOnClickListener(new FormSubmitListener(this));
    }


    String saveBitmapForUpload(Bitmap image) throws java.io.IOException {
        return saveBitmap(image);
    }

    // Save the given bitmap to disk.
    public String saveBitmap(Bitmap bitmap) throws java.io.IOException{
        OutputStream fOut = null;
        // The file name is fixed, so each save overwrites the previous file on external storage.
        String fullpath = Environment.getExternalStorageDirectory() + "/test.jpg";
        fOut = new FileOutputStream(fullpath);
        // JPEG at quality 90 of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

        fOut.close();
        return fullpath;
    }

    void uploadImage(String filePath) {

        new FacebookImageUploadTask(this, getApplicationContext()).uploadPicture(filePath);

    }

    /**
     * Sends the current contents of both fields, so edits to the prefilled name are used, and
     * passes mediaId as it stands.
     */
    final void submitUser() {
        new LoginService(getApplicationContext()).registerFacebookUser(usernameField.getText().toString(), email, fbId, fbAccessToken, nameField.getText().toString(), mediaId, progressBar, app.getRegistrationId());
    }


    /**
     * As a field initializer this runs during construction, before onCreate, so the watcher exists
     * when it is added to the fields.
     */
    private final TextWatcher textWatcher = new FacebookFormWatcher(this);
}
