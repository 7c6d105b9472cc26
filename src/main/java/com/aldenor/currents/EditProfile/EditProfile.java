/*
 * Lets the signed-in user edit their name, bio and profile picture, starting from the user held in
 * AppPreferences. A new picture comes from the camera or gallery chooser, is turned upright by
 * ImageOrientationRunnable and cropped in a full-screen dialog. CropDoneClickListener then writes
 * the crop to a file and uploads it at once. Saving relies on the package-visible flags: a
 * text-only update when no picture changed, a media update once the upload has an id, or else the
 * media update is left to UploadImageListener. Either successful save stores the returned user and
 * finishes the activity.
 */
package com.aldenor.currents.EditProfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kbeanie.imagechooser.api.ChooserType;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class EditProfile extends Activity implements com.kbeanie.imagechooser.api.ImageChooserListener {
    /**
     * Read from the application in onCreate; it stays null if getToken throws, and is then passed
     * unchanged to both save requests.
     */
    private String accessToken;
    private User user;
    // UI Components
    SimpleDraweeView profileImage;
    EditText nameField;
    EditText bioField;
    CircleImageView pickedImage;
    // CROP VIEW
    Dialog cropDialog;
    CropImageView cropView;
    private Button cropFinishButton;
    // INTENTION FLAGS FOR SAVING
    boolean imageUploaded=false;
    String uploadedImageId;
    /**
     * Set when a crop is accepted, and cleared again if the crop could not be written to a file.
     */
    boolean pictureChanged=false;
    /**
     * Set on every save tap, so that an upload finishing later triggers saveProfile itself.
     */
    boolean saveRequested=false;
    // PICKER DIALOGS
    AlertDialog.Builder pickerDialogBuilder;
    /**
     * Path returned by the chooser, kept across recreation so that reopenPicker can reinitialize
     * the chooser with it.
     */
    private String imagePath;
    private int pickerRequestCode;
    private ImageButton finishButton;
    AppPreferences userStore;
    View.OnClickListener cropClickListener;
    /**
     * Null after the activity is recreated, until onActivityResult rebuilds it through
     * reopenPicker.
     */
    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        // Kept over a recreation while the camera or gallery is in front, for reopenPicker.
        if (savedInstanceState != null) {
            pickerRequestCode = savedInstanceState.getInt("pickerRequestCode");
            imagePath = savedInstanceState.getString("imagePath");
        }
        // Built once here; ImageOrientationRunnable fills and shows it, and CropDoneClickListener
        // hides it.
        cropDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        cropDialog.setContentView(R.layout.crop_imagelayout);
        cropView = (CropImageView) cropDialog.findViewById(R.id.CropImageView);
        cropFinishButton = (Button) cropDialog.findViewById(R.id.cropview_finishButton);
        userStore = new AppPreferences(getApplicationContext());
        VolleyApplication application = (VolleyApplication)getApplicationContext();
        // Must be non-null: its picture URL, name and bio are read below.
        user = userStore.getUser();

        try{
            accessToken = application.getToken();
        }catch(Exception e){com.crashlytics.android.Crashlytics.logException(e);}


        // Initialize components
        profileImage = (SimpleDraweeView)findViewById(R.id.editprofile_image);
        nameField = (EditText) findViewById(R.id.editprofile_name);
        bioField = (EditText) findViewById(R.id.editprofile_bio);
        pickedImage = (CircleImageView) findViewById(R.id.editprofile_imageCamera);
        finishButton = (ImageButton) findViewById(R.id.editprofile_finish);
        finishButton.setOnClickListener(new SaveClickListener(this));
        // Prepare the picker dialog to select picture from local or camera
        pickerDialogBuilder = new AlertDialog.Builder(this);
        pickerDialogBuilder.setTitle(getString(R.string.newpost_camera_title));
        pickerDialogBuilder.setMessage(getString(R.string.newpost_camera_text));
        pickerDialogBuilder.setNeutralButton(getString(R.string.postview_commentcancel), null);
        pickerDialogBuilder.setPositiveButton(getString(R.string.newpost_camera), new CameraClickListener(this));
        pickerDialogBuilder.setNegativeButton(getString(R.string.newpost_gallery), new GalleryClickListener(this));

        Uri uri = Uri.parse(user.mediumPic);
        profileImage.setImageURI(uri);
        // Populate the fields
        nameField.setText(user.name);
        bioField.setText(user.bio);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // One listener serves both the remote profile image and the locally picked image, so
        // tapping either opens the picker.
        PickerMenuClickListener pickerMenuListener = new PickerMenuClickListener(this);

        cropClickListener = new CropDoneClickListener(this);
        cropFinishButton.setOnClickListener(cropClickListener);
        profileImage.setOnClickListener(pickerMenuListener);
        pickedImage.setOnClickListener(pickerMenuListener);

        nameField.setOnKeyListener(new NameKeyListener(this));

        bioField.setOnKeyListener(new BioKeyListener(this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts a timed analytics event that onStop ends, so each visible period is timed once.
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_editprofile), true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_editprofile));
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pickerRequestCode", pickerRequestCode);
        outState.putString("imagePath", imagePath);
    }
    @Override
    protected void onDestroy() {
        // The crop dialog is only hidden between crops; its window goes with the activity.
        cropDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reports RESULT_OK with an empty intent before finishing; only the hardware back key takes
     * this path.
     */
    private void finishWithResult()
    {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 291: gallery pick, 294: camera capture
        if (resultCode == RESULT_OK && (requestCode == ChooserType.REQUEST_PICK_PICTURE
                || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE)) {

            // After a recreation the chooser field is empty, so it is rebuilt from the saved
            // request code and path before the result is submitted. Results that are not OK, or
            // that carry other request codes, are ignored.
            if (imagePicker == null) {
                reopenPicker();
            }
            imagePicker.submit(requestCode, data);
        }
    }
    public String saveBitmap(Bitmap finalBitmap) throws IOException {
        // Every crop is written to the same file in the external storage root, overwriting the
        // previous one. A write failure throws to CropDoneClickListener, which then drops the
        // picture change.
        String path = Environment.getExternalStorageDirectory() + "/" + "test" + ".jpg";
        FileOutputStream out = new FileOutputStream(path);
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return path;
    }
    /**
     * Called by SaveClickListener when the upload is already done, or by UploadImageListener when
     * save was tapped first. It sends the current text with uploadedImageId.
     */
    final void saveProfile(){
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_editprofile_changePicture), true);
        ChangePictureRequest request = new ChangePictureRequest(this, EditProfile.this);
        request.updateProfileWithMedia(accessToken, bioField.getText().toString(), nameField.getText().toString(), uploadedImageId);
    }
    /**
     * Text-only update, used when no picture was changed.
     */
    final void updateProfile(){
        UpdateProfileRequest request = new UpdateProfileRequest(this, EditProfile.this);
        request.updateProfile(accessToken, bioField.getText().toString(), nameField.getText().toString());
    }
    final void uploadImage(String path) {
        // Cleared first, so a save tapped while this upload runs waits for the new id instead of
        // sending the previous one.
        imageUploaded = false;
        UploadImageRequest request = new UploadImageRequest(this, EditProfile.this);
        request.uploadPicture(path);
    }
    final void openCamera() {
        // The code is stored before choose, so a recreation while the camera is open can rebuild
        // the matching chooser.
        pickerRequestCode = ChooserType.REQUEST_CAPTURE_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, true);
        imagePicker.setImageChooserListener(this);
        try {
            imagePath = imagePicker.choose();
        }
        catch (IllegalArgumentException e){ com.crashlytics.android.Crashlytics.logException(e); }
        catch(Exception e){ com.crashlytics.android.Crashlytics.logException(e); }
    }
    final void openGallery() {
        pickerRequestCode = ChooserType.REQUEST_PICK_PICTURE;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, true);
        imagePicker.setImageChooserListener(this);
        try {
            imagePath = imagePicker.choose();
        }
        catch (IllegalArgumentException e) {com.crashlytics.android.Crashlytics.logException(e);}
        catch(Exception e){com.crashlytics.android.Crashlytics.logException(e); }
    }
    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage result) {
        // The runnable touches cropView and cropDialog, so it is posted to the UI thread.
        runOnUiThread(new ImageOrientationRunnable(this, result));
    }
    /**
     * A failed pick is ignored and leaves the current picture in place.
     */
    @Override
    public void onError(String filePath) {
    }
    /**
     * Decodes the whole file and returns it rotated with filtering. For example, rotating a
     * 4000x3000 image by 90 gives a 3000x4000 bitmap, while 0 keeps the size.
     */
    final Bitmap loadRotatedBitmap(Uri uri, int rotate) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    private void reopenPicker() {
        // Rebuilds the chooser with the saved type and reinitializes it with the saved path, so
        // submit can find the picked or captured file.
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, pickerRequestCode, true);
        imagePicker.setImageChooserListener(this);
        imagePicker.reinitialize(imagePath);
    }
}
