/*
 * Runs the account-creation path: Login's create form passes the e-mail and password to
 * CreateUser, which adds a username, a name and an optional photo, creates the account and moves
 * on to AddCurrents. A photo comes from the gallery or the camera through a chooser dialog and a
 * result Intent, then passes through the crop dialog, and it must be uploaded before the account
 * is created with it. The last test checks the two kinds of error: a malformed e-mail fails on the
 * field itself, and a taken username comes back from the server as a toast.
 */
package com.aldenor.currents.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.R;
import com.aldenor.currents.backend.Backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountJobsTest extends SignInTestBase {

    /** Login's create form: e-mail and password, then CreateUser opens with them. */
    private CreateUser openCreateUser(Login login, String email) {
        // The create form must pass the typed e-mail to CreateUser in the "email" extra. The
        // screen is then built from that very Intent, so it holds the same extras.
        submit(login, email, "secret1");
        Intent next = started(CreateUser.class);
        assertEquals(email, next.getStringExtra("email"));
        return Robolectric.buildActivity(CreateUser.class, next).setup().get();
    }

    private static void fill(CreateUser screen, String username, String name) {
        ((EditText) screen.findViewById(R.id.create_username)).setText(username);
        ((EditText) screen.findViewById(R.id.create_name)).setText(name);
        // Only the username and name are typed here. The e-mail and password came in through the
        // Intent, and the e-mail field can be edited before this call.
        screen.findViewById(R.id.create_button).performClick();
    }

    @Test
    public void createsAnAccountWithoutAPhoto() throws Exception {
        Login login = openLoginForm();
        // openLoginForm leaves Login in its login form and has already waited for the push token.
        // The same link switches it back to the create form, so the new account is expected to
        // carry login.gcmToken as its device token.
        login.findViewById(R.id.change_to_login).performClick();
        CreateUser screen = openCreateUser(login, "sky@example.com");
        fill(screen, "sky", "Sky Blue");
        started(AddCurrents.class);
        Backend.User sky = backend.findUser("sky");
        assertEquals("Sky Blue", sky.name);
        assertEquals("sky@example.com", sky.email);
        assertEquals("secret1", sky.password);
        // No photo was picked, so the account has no media id.
        assertNull(sky.mediaId);
        assertEquals(login.gcmToken, sky.deviceToken);
        assertFalse(new AppPreferences(app).getToken().isEmpty());
    }

    @Test
    public void createsAnAccountWithAPickedAndCroppedPhoto() throws Exception {
        CreateUser screen = openCreateUser(Robolectric.buildActivity(Login.class).setup().get(), "sky@example.com");
        screen.findViewById(R.id.create_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 64 by 48 JPEG is encoded in memory, so the crop has pixels to decode.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns these bytes for this URI, and the returned Intent carries
        // the same URI as its data.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(screen.cropDialog.isShowing());

        screen.cropDialog.findViewById(R.id.cropview_finishButton).performClick();
        // Finishing the crop starts the upload. Create is pressed only after pictureUploaded turns
        // true, and an empty name is still accepted.
        idleUntil(() -> screen.pictureUploaded);
        fill(screen, "sky", "");
        started(AddCurrents.class);
        assertNotNull(backend.findUser("sky").mediaId);
    }

    /** The screen is recreated while the camera is in front; the photo still reaches the crop. */
    @Test
    public void aCameraPhotoReachesTheCropAfterTheScreenWasRecreated() throws Exception {
        submit(Robolectric.buildActivity(Login.class).setup().get(), "sky@example.com", "secret1");
        // CreateUser is built from the Intent that Login actually started, so it receives the
        // submitted e-mail and password.
        ActivityController<CreateUser> creating = Robolectric.buildActivity(CreateUser.class, started(CreateUser.class)).setup();
        creating.get().findViewById(R.id.create_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(creating.get()).getNextStartedActivityForResult().intent;
        // The test writes the JPEG to the file named by the request's EXTRA_OUTPUT URI, standing
        // in for the camera.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Recreating the activity destroys the instance that asked for the photo. The result is
        // delivered to a new instance, which must still find the camera's file and open the crop.
        CreateUser recreated = creating.recreate().get();
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(recreated.cropDialog.isShowing());
    }

    @Test
    public void aTakenUsernameOrMalformedEmailShowsTheError() throws Exception {
        signUp("river", "secret1");
        CreateUser screen = openCreateUser(Robolectric.buildActivity(Login.class).setup().get(), "sky@example.com");
        EditText email = (EditText) screen.findViewById(R.id.create_email);
        // The e-mail field is edited on CreateUser itself. A value without a proper address form
        // is rejected on the field, with no request sent.
        email.setText("sky at example");
        fill(screen, "river", "Sky");
        assertEquals(screen.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        email.setText("sky@example.com");
        // With a valid e-mail the request goes out. The taken username is only caught by the
        // backend, whose message arrives as a toast once the background call finishes.
        fill(screen, "river", "Sky");
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("That username is taken", ShadowToast.getTextOfLatestToast());
    }
}
