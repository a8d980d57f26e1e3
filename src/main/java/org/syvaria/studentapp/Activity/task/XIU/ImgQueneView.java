/*
 * LinearLayout subclass that can be inflated from XML through its (Context, AttributeSet)
 * constructor and keeps an ImgQuene in a field.
 */
package org.syvaria.studentapp.Activity.task.XIU;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ImgQueneView extends LinearLayout {

    private ImgQuene imgQuene;

    public ImgQueneView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setDataAndShow(ImgQuene imgQuene) {

    }
}
