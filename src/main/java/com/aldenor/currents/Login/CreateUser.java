/*
 * Sign-up form for an email account, with an optional profile picture from the camera or gallery.
 * onCreate takes the password, email and GCM id from the intent, builds a fullscreen crop dialog
 * and a photo-source dialog, and gives this activity to small listener classes that call back into
 * it. The picture goes through ImageChooserManager, whose result reaches onImageChosen and is
 * passed to OrientationFixRunnable on the UI thread; uploadPicture then starts UserImageTask.
 * submitForm validates the fields and, depending on signUpWithPicture and pictureUploaded, calls
 * createUserWithMedia or createUser, or only marks the submission as pending.
 */
package com.aldenor.currents.Login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldenor.currents.R;
import com.kbeanie.imagechooser.api.ChooserType;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CreateUser extends android.support.v7.app.AppCompatActivity implements com.kbeanie.imagechooser.api.ImageChooserListener {
    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    private String password;
    private Button createButton;
    private String emailRegex;
    private String usernameRegex;
    private String nameRegex;
    private ProgressBar progressBar;
    private EditText emailField;
    private EditText usernameField;
    private EditText nameField;
    CircleImageView profileImage;
    /**
     * Chooser type of the last camera or gallery request; saved in onSaveInstanceState so
     * reopenPicker can use it.
     */
    private int requestCode;
    /**
     * Path returned by choose(), which reinitialize needs after a recreation.
     */
    private String imageUri;
    /**
     * Replaced by the intent's GCM extra in onCreate.
     */
    private String gcmId = "";
    /**
     * Passed unchanged to createUserWithMedia.
     */
    String mediaId;
    boolean signUpWithPicture = false;
    /**
     * Set when a sign-up with a picture is submitted before its upload has finished; then no
     * request is sent from submitForm.
     */
    boolean submittedDuringUpload = false;
    /**
     * Cleared by uploadPicture; submitForm reads it to choose between sending now and marking the
     * submission as pending.
     */
    boolean pictureUploaded = false;
    android.support.v7.app.AlertDialog.Builder photoDialog;
    Dialog cropDialog;
    CropImageView cropView;
    private Button cropFinishButton;
    View.OnClickListener cropFinishListener;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createuser);
        // Kept over a recreation while the camera or gallery is in front, for reopenPicker.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt("requestCode");
            imageUri = savedInstanceState.getString("imageUri");
        }
        // The crop dialog is built once for each activity instance and reused for every crop.
        cropDialog = new Dialog(CreateUser.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        cropDialog.setContentView(R.layout.crop_imagelayout);
        cropView = (CropImageView) cropDialog.findViewById(R.id.CropImageView);
        cropFinishButton = (Button) cropDialog.findViewById(R.id.cropview_finishButton);
        emailField = (EditText) findViewById(R.id.create_email);
        usernameField = (EditText) findViewById(R.id.create_username);
        nameField = (EditText) findViewById(R.id.create_name);
        profileImage = (CircleImageView) findViewById(R.id.create_image);
        progressBar = (ProgressBar) this.findViewById(R.id.progressCircle);
        emailRegex = getString(R.string.regex_email);
        usernameRegex = getString(R.string.regex_name);
        nameRegex = getString(R.string.regex_fullname);
        emailField.setOnEditorActionListener(editorActionListener);
        usernameField.setOnEditorActionListener(editorActionListener);
        nameField.setOnEditorActionListener(editorActionListener);
        // The password's extra key is a string resource, while the other keys are literals.
        password = getIntent().getStringExtra(getString(R.string.password));
        emailField.setText(getIntent().getStringExtra("email"));
        gcmId = getIntent().getStringExtra("GCM");
        createButton = (Button) findViewById(R.id.create_button);
        createButton.setOnClickListener(new CreateUserClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cropFinishListener = new CropFinishListener(this);
        cropFinishButton.setOnClickListener(cropFinishListener);
        photoDialog = new android.support.v7.app.AlertDialog.Builder(this);
        photoDialog.setTitle(getString(R.string.newpost_camera_title));
        photoDialog.setMessage(getString(R.string.newpost_camera_text));
        // A null listener means the neutral button just dismisses the dialog.
        photoDialog.setNeutralButton(getString(R.string.postview_commentcancel), null);
        photoDialog.setPositiveButton(getString(R.string.newpost_camera),  new OpenCameraListener(this));
        photoDialog.setNegativeButton(getString(R.string.newpost_gallery), new OpenGalleryListener(this));
        profileImage.setOnClickListener(new ShowDialogClickListener(this));
    }

    /**
     * Field initializer, so it already exists when onCreate attaches it to the three fields.
     */
    private TextView.OnEditorActionListener editorActionListener = new EditorDoneListener(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen with finish instead of navigating to a declared parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    final void submitForm() {
        // Every check runs before errors is tested, so each invalid field shows its own error in
        // the same pass.
        int errors = 0;
        if (!isValidEmail(emailField.getText().toString()) || emailField.getText().toString().length() < 5) {
            emailField.setError(getString(R.string.error_invalid_email));
            errors++;
        }
        if(usernameField.getText().toString().matches(usernameRegex)
                || usernameField.getText().toString().length() < 1) {
            usernameField.setError(getString(R.string.error_invalid_username));
            errors++;
        }
        // The name is optional: an empty name matches the empty pattern and skips its check.
        if (!nameField.getText().toString().matches("")) {
            if (nameField.getText().toString().matches(nameRegex)
                    || nameField.getText().toString().length() < 1) {
                nameField.setError(getString(R.string.error_invalid_name));
                errors++;
            }
        }
        if (errors == 0) {
            // The spinner is shown for every accepted submit, including one that is only marked as
            // pending.
            progressBar.setVisibility(android.view.View.VISIBLE);
            if (signUpWithPicture) {
                // With the image ready the request goes out now, otherwise it is marked as pending.
                if (pictureUploaded) {
                    new com.aldenor.currents.network.LoginService(this).createUserWithMedia(usernameField.getText().toString(), password, mediaId, emailField.getText().toString(), nameField.getText().toString(), gcmId, progressBar);

                } else {

                    submittedDuringUpload = true;
                }
            } else {
                // Without a picture, no mediaId is sent.
                new com.aldenor.currents.network.LoginService(this).createUser(usernameField.getText().toString(), password, emailField.getText().toString(), nameField.getText().toString(), gcmId, progressBar);
            }
        }
    }

    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage result) {
        // runOnUiThread runs the runnable at once if called on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(new OrientationFixRunnable(this, result));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
        outState.putString("imageUri", imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {
            // The picker is not saved across recreation, so after returning from the camera or
            // gallery it may need rebuilding from the saved state.
            if (imagePicker == null) {
                reopenPicker();
            }
            // The picker processes the result and reports back through onImageChosen.
            imagePicker.submit(requestCode, intent);
        }
    }

    // Save the given bitmap to disk.
    public String saveBitmap(Bitmap bitmap) throws IOException {
        OutputStream fOut = null;
        // Same fixed file name on external storage, so each save overwrites the previous one.
        String fullPath = Environment.getExternalStorageDirectory() + "/test.jpg";
        fOut = new FileOutputStream(fullPath);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
        fOut.close();
        return fullPath;
    }

    final void openCamera() {
        // requestCode and imageUri are set before the chooser leaves the activity, so
        // onSaveInstanceState can store them.
        requestCode = ChooserType.REQUEST_CAPTURE_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(CreateUser.this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imagePicker.setImageChooserListener(CreateUser.this);
        try {
            imageUri = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            com.crashlytics.android.Crashlytics.logException(e);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);

        }
    }

    final void openGallery() {
        requestCode = ChooserType.REQUEST_PICK_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(CreateUser.this, ChooserType.REQUEST_PICK_PICTURE, true);
        imagePicker.setImageChooserListener(CreateUser.this);
        try {
            imageUri = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            com.crashlytics.android.Crashlytics.logException(e);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);

        }
    }

    final void uploadPicture(String path) {
        // Clears pictureUploaded before UserImageTask uploads the picture at this path.
        pictureUploaded = false;
        new UserImageTask(this, this).uploadPicture(path);
    }

    /**
     * Decodes the file at the URI's path and rotates it by angle degrees with filtering; for
     * example, 90 on a 400x300 image gives 300x400.
     */
    final Bitmap rotateBitmap(Uri source, int angle) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Rebuilds the picker for the last request code and restores its stored path.
    private void reopenPicker() {
        // Uses the saved requestCode and imageUri, so it matches the chooser that was open before
        // the recreation.
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(CreateUser.this, requestCode, true);
        imagePicker.setImageChooserListener(CreateUser.this);
        imagePicker.reinitialize(imageUri);
    }
}
