/*
 * Shows one student's profile as a dialog-style screen with no title bar. A caller passes a
 * ClassStudent through actionStart. onCreate inflates the layout and binds the annotated views,
 * and only then does initData copy the student's name, school, three counts and photo into them.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import org.syvaria.studentapp.R;

import privanor.Bean.ClassStudent;
import privanor.Interface.BaseActivity;
import privanor.Interface.IUIhandler;

public class DialogPersonInfoActivity extends BaseActivity implements IUIhandler {

    public DialogPersonInfoActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_activity_person_info);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Puts the student into the intent under the key that initData reads back, so both sides must
     * keep the same key and ClassStudent must stay serializable.
     */
    public static void actionStart(Context context,ClassStudent classStudent){
        Intent intent=new Intent(context,DialogPersonInfoActivity.class);
        intent.putExtra("StudentBean", classStudent);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Reads back the ClassStudent that actionStart stored; the view fields are usable here
        // because onCreate binds them before calling this method.
        ClassStudent classStudent=(ClassStudent)getIntent().getSerializableExtra("StudentBean");
        studentName.setText(classStudent.getStudent().getRealname());
        schoolName.setText(classStudent.getStudent().getSchoolname());
        // The three counts are numbers, so they are turned into strings first; passing an int
        // straight to setText would be taken as a string resource id.
        workNumber.setText(String.valueOf(classStudent.getStudent().getWorknum()));
        dubNumber.setText(String.valueOf(classStudent.getStudent().getDubnum()));
        cgNumber.setText(String.valueOf(classStudent.getStudent().getExercisenum()));
        // Without a photo path the image view keeps whatever the layout gives it.
        if(classStudent.getStudent().getUser().getPhotoUrl() != null){
            studentPhoto.setImageURI(Uri.parse("http://media.example/"+classStudent.getStudent().getUser().getPhotoUrl()));
        }
    }

    @Override
    public void actionSuc(Object info) {

    }

    @Override
    public void actionFailed(Object info) {

    }

    @Bind(R.id.dialog_person_info_studentname)
    TextView studentName;
    @Bind(R.id.dialog_person_info_school)
    TextView schoolName;
    @Bind(R.id.dialog_person_info_worknumber)
    TextView workNumber;
    @Bind(R.id.dialog_person_info_dubnumber)
    TextView dubNumber;
    @Bind(R.id.dialog_person_info_cgnumber)
    TextView cgNumber;
    @Bind(R.id.dialog_person_info_student_img)
    SimpleDraweeView studentPhoto;




}
