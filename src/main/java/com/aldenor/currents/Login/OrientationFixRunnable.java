/*
 * Prepares a picked photo for cropping. It reads the EXIF orientation tag of the original file and
 * gets a bitmap turned by the matching angle from CreateUser.rotateBitmap. It then puts that
 * bitmap in the crop view, sets up a round crop and shows the crop dialog.
 */
package com.aldenor.currents.Login;

import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

/**
 * Loads the picked image upright into the crop view, then opens the crop dialog.
 */
class OrientationFixRunnable implements Runnable {
    final CreateUser createUser;
    final ChosenImage pickResult;

    OrientationFixRunnable(CreateUser createUser, ChosenImage pickResult) {
        this.createUser = createUser;
        this.pickResult = pickResult;
    }

    @Override
    public void run() {
        // The file path is parsed as a Uri, so getPath can feed ExifInterface and the same Uri can
        // go to rotateBitmap.
        Uri uri = Uri.parse(pickResult.getFilePathOriginal());

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(uri.getPath());
        } catch (IOException e) {
            Crashlytics.logException(e);
        }

        // A file without the tag reads as ORIENTATION_NORMAL, so it takes the default case.
        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                createUser.cropView.setImageBitmap(createUser.rotateBitmap(uri, 90));
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                createUser.cropView.setImageBitmap(createUser.rotateBitmap(uri, 180));
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                createUser.cropView.setImageBitmap(createUser.rotateBitmap(uri, 270));
                break;
            // Flipped and transposed orientations also land here and are loaded with no rotation.
            default:
                createUser.cropView.setImageBitmap(createUser.rotateBitmap(uri, 0));
                break;
        }

        // A fixed aspect ratio with an oval shape gives a round crop for the circular picture.
        createUser.cropView.setFixedAspectRatio(true);
        createUser.cropView.setGuidelines(1);
        createUser.cropView.setCropShape(CropImageView.CropShape.OVAL);
        // FIT_CENTER shows the whole image inside the crop view.
        createUser.cropView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        createUser.cropDialog.show();
    }
}
