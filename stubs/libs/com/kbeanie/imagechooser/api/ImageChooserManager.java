// Stand-in for the image chooser's ImageChooserManager: choose() starts the gallery pick or the
// camera capture for a result; submit() takes that result, saves the picked image into a file of
// the app's (a capture is already in its file), and hands the file to the listener.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private String filePath;

    /**
     * shouldCreateThumbnails is ignored here; the library makes thumbnail files when it is true.
     */
    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Starts the chooser; for a capture, returns the path of the file the camera writes. */
    public String choose() {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            filePath = newFile().getAbsolutePath();
            Uri output = Uri.fromFile(new File(filePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), type);
        }
        return filePath;
    }

    /** Gives back the capture's file path when the manager was made anew (the activity was recreated). */
    public void reinitialize(String path) {
        filePath = path;
    }

    /**
     * Copies the image and calls the listener on the caller's thread before returning, unlike the
     * library, which processes on a background thread and calls back from there.
     */
    public void submit(int requestCode, Intent data) {
        try {
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE) {
                File file = newFile();
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                filePath = file.getAbsolutePath();
            }
            if (filePath == null || !new File(filePath).isFile()) {
                listener.onError("No image was taken");
            } else {
                listener.onImageChosen(new ChosenImage(filePath));
            }
        } catch (Exception e) {
            listener.onError(e.toString());
        }
    }

    private File newFile() {
        File dir = activity.getExternalFilesDir("imagechooser");
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
