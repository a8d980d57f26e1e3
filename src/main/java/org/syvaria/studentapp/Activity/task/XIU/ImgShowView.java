/*
 * Fresco drawee view that turns an Img into a Uri and hands it to setImageURI, preferring the URL
 * string and otherwise using a local file path.
 */
package org.syvaria.studentapp.Activity.task.XIU;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class ImgShowView extends SimpleDraweeView {

    public ImgShowView(Context context) {
        super(context);
    }

    public void setImg(Img img) {
        try {
            Uri uri = null;
            // A non-null URL wins even when a path is also set; with both null, uri stays null and
            // is still passed to setImageURI.
            if (img.getUrl() != null) {
                uri = Uri.parse(img.getUrl());
            } else if (img.getPath() != null) {
                uri = Uri.fromFile(new File(img.getPath()));
            }

            setImageURI(uri);
        } catch (Exception e) {

        }

    }

}
