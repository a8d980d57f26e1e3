/*
 * Shows a dialog with a classmate's name, school, three counts and leveled photo, taken from a
 * ClassStudent. The constructor must keep its order: the window feature is requested before
 * setContentView, ButterKnife.bind runs after the content exists, and initData runs only after
 * both the binding and the classStudent assignment.
 */
package org.syvaria.studentapp.View;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

import privanor.Bean.ClassStudent;
import privanor.customview.LevelPhotoView;

/**
 * 个人信息界面
 */
public class PersonInfoDialog extends Dialog{
    /**
     * These fields are package-private so the generated binder can write to them directly.
     */
    @Bind(R.id.dialog_person_info_student_img)
    LevelPhotoView studentPhoto;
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


    private ClassStudent classStudent;

    public PersonInfoDialog(Context context, ClassStudent classStudent) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_activity_person_info);
        ButterKnife.bind(this);
        this.classStudent=classStudent;
        initData();
    }



    /**
     * This theme constructor neither binds nor fills anything, so the fields stay null.
     */
    public PersonInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private void initData()
    {
        studentName.setText(classStudent.getStudent().getRealname());
        schoolName.setText(classStudent.getStudent().getSchoolname());
        // The mapping follows the getters as written: workNumber shows getExercisenum, dubNumber
        // shows getDubnum, and cgNumber shows getWorknum.
        workNumber.setText(String.valueOf(classStudent.getStudent().getExercisenum()));
        dubNumber.setText(String.valueOf(classStudent.getStudent().getDubnum()));
        cgNumber.setText(String.valueOf(classStudent.getStudent().getWorknum()));
        studentPhoto.show(classStudent.getStudent());
    }
}
