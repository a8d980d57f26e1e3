/*
 * Inflates a single student avatar and loads it from the photo URL of the user reached through the
 * given WorkDayStudent.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Bean.WorkDayStudent;

public class StudyCardStudentPhoto extends LinearLayout{

    private SimpleDraweeView photo;

    public StudyCardStudentPhoto(Context context,WorkDayStudent workDayStudent){
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.study_card_student_photo,this);
        photo= (SimpleDraweeView) findViewById(R.id.study_card_student_photo_photo);
        // workDayStudent, its student and that student's user are dereferenced in turn, so each
        // must be non-null.
        Student student=workDayStudent.getStudent();
        User user=student.getUser();
        String photourl=user.getPhotoUrl();
        // When the URL is null the image is left as the layout defines it.
        if(photourl!=null){
            Uri uri=Uri.parse(photourl);
            photo.setImageURI(uri);
        }
    }
}
