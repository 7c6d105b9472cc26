/*
 * Prepares a freshly chosen picture for cropping on the UI thread. It reads the EXIF orientation
 * of the original file and loads the bitmap upright through loadRotatedBitmap. It then sets the
 * crop view to a fixed-ratio oval and shows the crop dialog, after which CropDoneClickListener
 * takes over.
 */
package com.aldenor.currents.EditProfile;

import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

class ImageOrientationRunnable implements Runnable
{
    final com.kbeanie.imagechooser.api.ChosenImage pickResult;
    final EditProfile profile;

    ImageOrientationRunnable(EditProfile profile, com.kbeanie.imagechooser.api.ChosenImage pickResult)
    {
        this.profile = profile;
        this.pickResult = pickResult;
    }

    @Override
    public void run()
    {
        // The chooser's original path is parsed so that ExifInterface and loadRotatedBitmap can
        // both use its path.
        Uri uri = Uri.parse(pickResult.getFilePathOriginal());

        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(uri.getPath());
        }
        catch (IOException e)
        {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // A missing tag, or metadata that could not be read, reads as ORIENTATION_NORMAL.
        int exifOrientation = exif != null
                ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                : ExifInterface.ORIENTATION_NORMAL;

        // Only the three rotation tags turn the image; for example, ROTATE_270 gives 270 degrees.
        // Flips, transposes and normal all load unrotated.
        switch(exifOrientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:

                profile.cropView.setImageBitmap(profile.loadRotatedBitmap(uri, 90));

                break;
            case ExifInterface.ORIENTATION_ROTATE_180:

                profile.cropView.setImageBitmap(profile.loadRotatedBitmap(uri, 180));

                break;
            case ExifInterface.ORIENTATION_ROTATE_270:

                profile.cropView.setImageBitmap(profile.loadRotatedBitmap(uri, 270));

                break;
            default:

                profile.cropView.setImageBitmap(profile.loadRotatedBitmap(uri, 0));

                break;
        }

        // Crop settings are reapplied before every showing of the shared dialog.
        profile.cropView.setFixedAspectRatio(true);
        profile.cropView.setGuidelines(1);
        profile.cropView.setCropShape(CropImageView.CropShape.OVAL);
        profile.cropView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        profile.cropDialog.show();
    }
}
