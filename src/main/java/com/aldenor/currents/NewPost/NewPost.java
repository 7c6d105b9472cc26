/*
 * Activity that composes a post to one stream from the text in postBox, an optional image and a
 * location. onCreate reads the required Stream extra and any shared text or image, then wires each
 * control to a small listener class that works through this activity's package-visible fields and
 * methods. Images come from an ImageChooserManager set up for camera or gallery. onActivityResult
 * passes its results back to the chooser, and a chosen image reaches onImageChosen and is handled
 * on the UI thread. postImage sends the uploaded image id with the text and postText sends the
 * text alone, both with location and locationSelected.
 */
package com.aldenor.currents.NewPost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.maps.model.LatLng;
import com.kbeanie.imagechooser.api.ChooserType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NewPost extends Activity implements com.kbeanie.imagechooser.api.ImageChooserListener {
    ImageView postImage;
    private ImageButton pickImageButton;
    ImageButton locationButton, finishButton, facebookShareButton;
    android.support.v7.app.AlertDialog.Builder cameraDialog;
    TextView counterView;
    ProgressBar progressBar;
    EditText postBox;

    private CallbackManager facebookCallbackManager;
    boolean locationSelected = false;
    /**
     * Matched against result codes in onActivityResult; a match is read as a location with
     * Latitude and Longitude extras.
     */
    int locationRequestCode = 5;
    boolean shareToFacebook = false;
    private Stream stream;
    private String accessToken;
    private Bitmap bitmap = null;
    String uploadedImageId;
    private String imageFilePath;
    private LatLng location;
    private String sharedImagePath = null;
    String uploadedImageUrl = null;
    boolean submitRequested;
    boolean imageUploaded = false;
    boolean imagePicked = false;
    boolean postStarted = false;
    private TextView streamNameView;
    private int requestCode;
    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    private final TextWatcher textWatcher = new PostTextWatcher(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpost);
        // Kept over a recreation while the camera or gallery is in front, for retryImagePicker.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt("requestCode");
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        // The application object must be a VolleyApplication; it supplies the token and the last
        // known coordinates used below.
        VolleyApplication application = (VolleyApplication) getApplicationContext();
        try {
            accessToken = application.getToken();
        } catch (Exception e) {
            // A token failure is only reported, and accessToken stays null.
            com.crashlytics.android.Crashlytics.logException(e);
        }
        Intent intent = getIntent();
        postBox = (EditText) findViewById(R.id.post_box);
        counterView = (TextView) findViewById(R.id.newpost_counter);
        postImage = (ImageView) findViewById(R.id.post_image);
        pickImageButton = (ImageButton) findViewById(R.id.post_imagepicker);
        streamNameView = (TextView) findViewById(R.id.streamName);
        facebookShareButton = (ImageButton) findViewById(R.id.fbShareButton);


        cameraDialog = new android.support.v7.app.AlertDialog.Builder(this);
        cameraDialog.setTitle(getString(R.string.newpost_camera_title));
        cameraDialog.setMessage(getString(R.string.newpost_camera_text));
        cameraDialog.setNeutralButton(getString(R.string.postview_commentcancel), null);
        // The positive button opens the camera and the negative button the gallery, each through
        // its own listener; the neutral one has no listener and only closes the dialog.
        cameraDialog.setPositiveButton(getString(R.string.newpost_camera), new CameraClickListener(this));
        cameraDialog.setNegativeButton(getString(R.string.newpost_gallery), new GalleryClickListener(this));
        pickImageButton.setOnClickListener(new ShowDialogClickListener(this));

        // Starts at the application's coordinates, so every post carries a location even when the
        // user never picks one.
        location = new LatLng(application.getLatitude(), application.getLongitude());
        locationButton = (ImageButton) findViewById(R.id.newpost_select_location);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        locationButton.setOnClickListener(new LocationToggleListener(this));


        // The Stream extra is required, since its name is read on the next line.
        stream = (Stream) intent.getSerializableExtra("Stream");
        streamNameView.setText(stream.name);

        finishButton = (ImageButton) findViewById(R.id.editprofile_finish);
        finishButton.setEnabled(false);
        finishButton.setOnClickListener(new SubmitClickListener(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));
        postBox.addTextChangedListener(textWatcher);
        postBox.setOnKeyListener(new EnterKeyListener(this));
        facebookShareButton.setOnClickListener(new FacebookShareToggleListener(this));

        String text = intent.getStringExtra("Shared_text");
        if(text != null) {
            postBox.setText(text);
        }
        Uri imageUri = (Uri) intent.getParcelableExtra("Shared_Image");
        if(imageUri != null) {
            // A shared image is a content Uri, not a file: the chooser copies it into a file, as for a gallery pick.
            imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
            imagePicker.setImageChooserListener(this);
            imagePicker.submit(ChooserType.REQUEST_PICK_PICTURE, new Intent().setData(imageUri));
        }
    }
    void loginWithFacebook(){
        // A new callback manager is made for each login; onActivityResult forwards results with
        // code 64206 to it, so this must run before such a result comes back.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));
        loginManager.logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The timed event starts at each resume and is closed in onStop, so it spans each period
        // the screen is visible.
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost_createPost), true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_newpost_createPost));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
        outState.putString("imageFilePath", imageFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are dropped for every request, the image chooser included.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 64206) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, intent);
            } else if( requestCode == locationRequestCode) {
                // If an extra is missing, -1 is used for that coordinate.
                Double latitude = intent.getDoubleExtra("Latitude", -1);
                Double longitude = intent.getDoubleExtra("Longitude", -1);
                location = new LatLng(latitude, longitude);
                locationSelected = true;
                // The new background shows that a location was picked, and locationSelected
                // carries the same fact into the post requests.
                locationButton.setBackgroundResource(R.drawable.location_selected);
            } else if(requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                progressBar.setVisibility(View.VISIBLE);
                // After a recreation imagePicker is null, so it is rebuilt from the saved
                // requestCode and imageFilePath before submit is called.
                if(imagePicker == null) {
                    retryImagePicker();
                    progressBar.setVisibility(View.GONE);
                }
                imagePicker.submit( requestCode, intent );
            }
        }
    }

    /**
     * Decodes the file at the Uri's path, rotates it by exifRotation degrees with a Matrix, shows
     * it in postImage and saves it through saveBitmapToFile, returning that file's path. With
     * exifRotation 90, a 400×300 image comes out 300×400; with 0 it keeps its size.
     */
    final String loadRotatedImage(Uri uriPath, int exifRotation) throws IOException {
        bitmap = null;
        bitmap = BitmapFactory.decodeFile(uriPath.getPath());
        Matrix matrix = new Matrix();
        matrix.postRotate(exifRotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        postImage.setImageBitmap(rotatedBitmap);
        return saveBitmapToFile(rotatedBitmap);
    }
    /**
     * Camera capture. The request code and file path are kept so that retryImagePicker can rebuild
     * the picker.
     */
    final void openCamera() {
        requestCode = ChooserType.REQUEST_CAPTURE_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
        imagePicker.setImageChooserListener(this);
        try {
            // The returned path is kept in imageFilePath, which onSaveInstanceState stores and
            // retryImagePicker passes to reinitialize.
            imageFilePath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            // A failure to open the chooser is logged to Crashlytics and nothing opens;
            // imageFilePath keeps its old value.
            com.crashlytics.android.Crashlytics.logException(e);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
    /**
     * Gallery pick. It is the same as openCamera except for request code 291.
     */
    final void openGallery() {
        requestCode = ChooserType.REQUEST_PICK_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
        imagePicker.setImageChooserListener(this);
        try {
            imageFilePath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            com.crashlytics.android.Crashlytics.logException(e);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Writes bmp as a JPEG at quality 90 to test.jpg in the external storage root, replacing any
     * file already there, points bitmap at bmp and returns the path. Every saved image therefore
     * goes to the same file.
     */
    public String saveBitmapToFile(Bitmap bmp) throws IOException {

        String outFileName = Environment.getExternalStorageDirectory()+"/test.jpg";
        OutputStream outStream = new FileOutputStream(outFileName);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        bitmap = bmp;
        outStream.close();
        return outFileName;
    }
    final void uploadImage(String imagePath ) {
        // Cleared first so a submit tapped during this upload waits for it, not the previous one.
        imageUploaded = false;
        ImageUploadRequest requester = new ImageUploadRequest(this, getApplicationContext());
        requester.uploadPicture(imagePath);
    }


    /**
     * The post is sent with the uploaded image id. The location is always sent, and
     * locationSelected tells whether the user chose it.
     */
    final void postImage() {
        // Analytics record the post type and, as "true" or "false", whether the user picked the
        // location.
        Map<String, String> params = new HashMap<>();
        params.put(getString(R.string.flurry_type), getString(R.string.flurry_image));
        params.put(getString(R.string.flurry_location), String.valueOf(locationSelected));
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost_createdPost), params);
        PostSubmitRequest requester = new PostSubmitRequest(this, getApplicationContext());
        // Sends whatever uploadedImageId holds at the time of the call, together with the text,
        // the stream id and the location.
        requester.createStreamPost(uploadedImageId,postBox.getText().toString(), stream.id, location, locationSelected);

    }

    final void closeWithResult() {
        Intent intent = new Intent();
        // When NewPost was started from StreamSelection, that activity finishes on this RESULT_OK,
        // so both screens close after a post.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-back animation when leaving.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
    final void postText(){
        Map<String, String> params = new HashMap<>();
        params.put(getString(R.string.flurry_type), getString(R.string.flurry_text));
        params.put(getString(R.string.flurry_location), String.valueOf(locationSelected));
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost_createdPost), params);
        TextPostRequest requester = new TextPostRequest(this, getApplicationContext());
        // Same request shape as postImage without the image id, and analytics record the type as
        // text.
        requester.createPost(postBox.getText().toString(), stream.id , location, locationSelected  );
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage result) {
        // Work on the chosen image is posted to the UI thread, the only thread on which Android
        // lets views be changed.
        runOnUiThread(new PickedImageTask(this, result));
    }

    @Override
    public void onError(String error) {
        // The error text is neither shown nor kept; only a fixed verbose log line is written.
        Log.v("e","v");
    }


    public void handleImageUri(Uri imageUri) {
        // The Uri is handled by ExifRotationTask on the UI thread.
        runOnUiThread(new ExifRotationTask(this, imageUri));
    }
    /**
     * Builds a chooser for the saved requestCode and calls reinitialize with the saved
     * imageFilePath, so submit can finish a capture or pick begun before the activity was
     * recreated.
     */
    private void retryImagePicker() {
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
        imagePicker.setImageChooserListener(this);
        imagePicker.reinitialize(imageFilePath);
    }
}
