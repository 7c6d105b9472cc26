// Stand-in for the image chooser's ImageChooserListener: told of the chosen image or of a failure.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
