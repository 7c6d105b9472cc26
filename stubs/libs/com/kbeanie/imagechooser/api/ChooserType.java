// Stand-in for the image chooser's ChooserType: the request codes of a gallery pick and a camera capture.
package com.kbeanie.imagechooser.api;

public class ChooserType {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
}
