/*
 * Builds a single row that shows a student's photo, real name and a rank number, all taken from
 * the WorkDayStudent and position given to the constructor. Only that constructor inflates and
 * fills the row.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

import privanor.Bean.WorkDayStudent;

public class ItemWorkStudent extends LinearLayout {
    private SimpleDraweeView studentImg;
    private TextView studentName;
    private TextView rankTextview;
    private WorkDayStudent workDayStudent;
    private int position;

    public ItemWorkStudent(Context context, WorkDayStudent workDayStudent, int position) {
        super(context);
        this.workDayStudent = workDayStudent;
        this.position = position;
        // Fresco is initialized before inflation because the layout contains a SimpleDraweeView.
        // This runs again for every row that is created.
        Fresco.initialize(getContext());
        init();
    }

    /**
     * The XML constructor skips init, so a row inflated from layout stays empty and has no data.
     */
    public ItemWorkStudent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_student_img_name, this);
        studentImg = (SimpleDraweeView) findViewById(R.id.item_stu_img);
        studentName = (TextView) findViewById(R.id.item_stu_name);
        rankTextview = (TextView) findViewById(R.id.item_rank_textview);
        studentName.setText(workDayStudent.getStudent().getUser().getRealname());
        // The position is converted to text before display; setText with a bare int would be read
        // as a string resource id.
        rankTextview.setText(String.valueOf(position));
        // An empty photo URL leaves the drawee's default image in place.
        if (!"".equals(workDayStudent.getStudent().getUser().getPhotoUrl())) {
            studentImg.setImageURI(Uri.parse(workDayStudent.getStudent().getUser().getPhotoUrl()));
        }
    }
}
