// Stand-in for PhotoPicker's PhotoPickerIntent (me.iwf.photopicker, not served by Maven Central):
// asks the system picker for an image; PhotoPicker's options travel as its extras. The result is
// read from the extra "SELECTED_PHOTOS" (ArrayList<String> of paths).
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(Intent.ACTION_PICK);
        setType("image/*");
    }

    public void setPhotoCount(int photoCount) {
        putExtra("MAX_COUNT", photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }

    public void setShowGif(boolean showGif) {
        putExtra("SHOW_GIF", showGif);
    }
}
