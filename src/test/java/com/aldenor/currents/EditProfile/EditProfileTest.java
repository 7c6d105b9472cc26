/*
 * Drives profile editing end to end against the local backend. openEditor signs in, opens the main
 * screen on the Me tab, waits for its header, then clicks the header's edit button and builds
 * EditProfile from the intent that click started. The tests edit the name and bio, or pick a photo
 * from the gallery or camera, crop it and save. They then check the backend's stored user, the
 * saved preferences and the Me tab. The photo tests show that the cropped upload is stored at 500
 * by 500 whatever the source size, that Save waits for an upload still in progress, and that a
 * failed crop write does not block saving.
 */
package com.aldenor.currents.EditProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aldenor.currents.AppTestBase;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.Me.MeFragment;
import com.aldenor.currents.R;
import com.aldenor.currents.backend.Backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Profile editing, opened from the Me tab's edit button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EditProfileTest extends AppTestBase {
    /**
     * Kept as fields because the tests later pause, resume or recreate these activities after
     * openEditor returns.
     */
    ActivityController<MainActivity> main;
    ActivityController<EditProfile> editing;
    MeFragment me;

    /** Signs "me" in, opens the Me tab and its edit button; returns the editor. */
    EditProfile openEditor() throws Exception {
        String token = signIn("me");
        // Called as another client before the main screen exists, with a name and point near the
        // device's.
        call("GET", "/cities/get", token, "name", "Vancouver, BC", "latitude", "49.28", "longitude", "-123.12");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        for (Object f : main.get().getSupportFragmentManager().getFragments()) if (f instanceof MeFragment) me = (MeFragment) f;
        // Waits until the header shows the signed-up name, "Name of me", so the profile load has
        // finished before the edit button is clicked.
        idleUntil(() -> "Name of me".equals(shownName()));
        // Empties the queue of started activities, so the next one read is the editor.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        me.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.me_editprofile).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        // Built from the captured intent, so the editor gets the extras the Me tab put in it.
        editing = Robolectric.buildActivity(EditProfile.class, edit).setup();
        return editing.get();
    }

    /** The name the Me tab's profile header shows. */
    String shownName() {
        // Returns null until the RecyclerView has laid out position 0.
        RecyclerView.ViewHolder holder = me.recyclerView.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.profile_name)).getText().toString();
    }

    /** Opens the photo menu, takes the gallery (negative) or camera (positive) button; returns the chooser it started. */
    static Intent choose(EditProfile editor, int button) {
        // The image opens a dialog. Its negative button starts the gallery and its positive button
        // starts the camera.
        editor.findViewById(R.id.editprofile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work posted by the button click, so the activity has been started when it is
        // read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(editor).getNextStartedActivityForResult().intent;
    }

    static byte[] jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB picture of the given size, encoded as JPEG, used as the file the gallery or
        // camera returns.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    BufferedImage picture(Backend.User user) throws Exception {
        // Fetches the stored media for the user's mediaId from the backend and decodes it as an
        // image.
        return ImageIO.read(new URL(app.getString(R.string.api_maincall) + "/media/" + user.mediaId));
    }

    @Test
    public void savesNameAndBioAndTheMeTabShowsThem() throws Exception {
        EditProfile editor = openEditor();
        assertEquals("Name of me", editor.nameField.getText().toString());
        editor.nameField.setText("Mia Example");
        editor.bioField.setText("Skies and seas");
        editor.findViewById(R.id.editprofile_finish).performClick();
        // Save works asynchronously, and the editor finishes only after the backend has answered.
        idleUntil(editor::isFinishing);
        assertEquals("Mia Example", backend.findUser("me").name);
        assertEquals("Skies and seas", backend.findUser("me").description);
        // The bio is also written to the saved user in preferences, and not only to the backend.
        assertEquals("Skies and seas", new AppPreferences(app).getUser().bio);

        // A pause and resume makes the Me tab reload, and its header then shows the new name.
        main.pause().resume();
        idleUntil(() -> "Mia Example".equals(shownName()));
    }

    /** Native graphics, as the start command draws screens: the picked file is decoded as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoIsCroppedAndUploadedAndASaveWaitsForTheUpload() throws Exception {
        EditProfile editor = openEditor();
        Intent gallery = choose(editor, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The chosen content URI is backed by a 64 by 48 JPEG, so the editor reads real bytes
        // through the content resolver.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(64, 48)));
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // A successful gallery result goes straight to the crop dialog.
        assertTrue(editor.cropDialog.isShowing());

        // The backend answers one call at a time (its handler is synchronized): held, it keeps the upload running.
        synchronized (backend) {
            // The crop's finish button starts the upload, which cannot be answered while this
            // block holds the backend's lock.
            editor.cropDialog.findViewById(R.id.cropview_finishButton).performClick();
            assertFalse(editor.cropDialog.isShowing());
            editor.nameField.setText("Mia Example");
            editor.findViewById(R.id.editprofile_finish).performClick();
            // Ten rounds of about 30 ms each let Save run while the upload is still waiting, which
            // is the case under test.
            for (int i = 0; i < 10; i++, Thread.sleep(30)) shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released the upload finishes, the waiting save goes through, and the
        // editor finishes.
        idleUntil(editor::isFinishing);
        Backend.User user = backend.findUser("me");
        // The saved user's medium picture points at the uploaded media.
        assertTrue(new AppPreferences(app).getUser().mediumPic.endsWith("/media/" + user.mediaId));
        assertEquals("Mia Example", user.name);
        // A 64 by 48 source comes out at 500 by 500, so the crop is stored as a square at a fixed
        // size.
        assertEquals(500, picture(user).getWidth());
        assertEquals(500, picture(user).getHeight());
    }

    @Test
    public void aCameraPhotoIsCroppedUploadedAndSaved() throws Exception {
        EditProfile editor = openEditor();
        Intent camera = choose(editor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The editor names the output file in EXTRA_OUTPUT. The test writes an 80 by 40 JPEG there
        // as the camera would.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
        editor.cropDialog.findViewById(R.id.cropview_finishButton).performClick();
        // Waits for the editor's upload flag before saving, so the save does not wait on the
        // upload.
        idleUntil(() -> editor.imageUploaded);

        editor.findViewById(R.id.editprofile_finish).performClick();
        idleUntil(editor::isFinishing);
        // The 80 by 40 camera shot is also stored 500 pixels wide.
        assertEquals(500, picture(backend.findUser("me")).getWidth());
    }

    /** The editor is recreated while the camera is in front; the photo still reaches the crop. */
    @Test
    public void aCameraPhotoReachesTheCropAfterTheEditorWasRecreated() throws Exception {
        Intent camera = choose(openEditor(), DialogInterface.BUTTON_POSITIVE);
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The editor is recreated after the shot is written. The camera result is then delivered
        // to the new instance, which must still know the output file.
        EditProfile recreated = editing.recreate().get();
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(recreated.cropDialog.isShowing());
    }

    /** A crop that cannot be written to storage is not uploaded, and Save still saves the name. */
    @Test
    public void aCropThatCannotBeStoredLeavesSaveWorking() throws Exception {
        EditProfile editor = openEditor();
        Intent camera = choose(editor, DialogInterface.BUTTON_POSITIVE);
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // A directory now holds the name test.jpg in external storage, so a file cannot be written
        // at that path and the crop is not stored.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "test.jpg").mkdirs());
        editor.cropDialog.findViewById(R.id.cropview_finishButton).performClick();
        editor.nameField.setText("Mia Example");
        editor.findViewById(R.id.editprofile_finish).performClick();
        idleUntil(editor::isFinishing);
        // Save still completes and stores the name even though no image was uploaded.
        assertEquals("Mia Example", backend.findUser("me").name);
    }
}
