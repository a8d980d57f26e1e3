/*
 * Shows one student's result for a single work day: submit time, class, day content, exercise
 * count, accuracy as text and as a circular progress, time spent, reward score, rank, teacher
 * photo, and a comment picked from the accuracy. All data comes from the host activity's intent
 * and is read in initData before setDataToView fills the bound views. The rank row opens
 * SeeSubmitActivity with those values. Each onResume refreshes the DakaBtn with the same values
 * plus the current user from DataFactory.
 */
package org.syvaria.studentapp.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.dakasharelibrary.view.daka.DakaBtn;

import java.util.ArrayList;

import org.syvaria.studentapp.Activity.SeeSubmitActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseFragment;
import privanor.Util.data.DateFormat;

public class WorkAnswerOverViewFragment extends BaseFragment {


    @Bind(R.id.fragment_work_answer_overivew_worktime)
    TextView worktime;
    @Bind(R.id.fragment_work_answer_overivew_classname)
    TextView classname;
    @Bind(R.id.fragment_work_answer_overivew_jiaobiaotext)
    TextView jiaobiaotext;
    @Bind(R.id.fragment_work_answer_overivew_essaynumber)
    TextView essaynumber;
    @Bind(R.id.fragment_work_answer_overivew_circleprogress)
    CircleProgressBar circleprogress;
    @Bind(R.id.fragment_work_answer_overivew_correctrate)
    TextView correctrate;
    @Bind(R.id.circle_progress_relative)
    RelativeLayout circleProgressRelative;
    @Bind(R.id.fragment_work_answer_overivew_account)
    TextView account;
    @Bind(R.id.fragment_work_answer_overivew_spendtime)
    TextView spendtime;
    @Bind(R.id.fragment_work_answer_overview_ranknumber)
    TextView ranknumber;
    @Bind(R.id.fragment_work_answer_overivew_rank_linear)
    LinearLayout rankLinear;
    @Bind(R.id.fragment_work_answer_overview_teacher_comment)
    TextView teacherComment;
    @Bind(R.id.daka)
    DakaBtn daka;
    @Bind(R.id.fragment_work_teacher_photo)
    SimpleDraweeView teacherPhoto;

    /**
     * This ranking list is used only for the rank text and to pass on to SeeSubmitActivity, and it
     * may be null.
     */
    private ArrayList<WorkDayStudent> students;
    private DataFactory dataFactory = DataFactory.getInstance();

    //定义数据
    private StudentWorkDay studentWorkDay;
    /**
     * Every id here defaults to -1 when its intent extra is absent. The ids and key are passed on
     * unchanged to daka and SeeSubmitActivity.
     */
    private int workid;
    private int dayid;
    private int studentid;
    private String key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_work_answer_overview, container, false);
        ButterKnife.bind(this, contentView);
        initView();
        // initData must run before setDataToView, because the latter reads studentWorkDay and
        // students from the fields initData sets.
        initData();
        setDataToView();
        initListener();
        return contentView;
    }


    @Override
    protected void initData() {

        Intent intent = getActivity().getIntent();
        studentWorkDay = (StudentWorkDay) intent.getSerializableExtra("workstudent");
        workid = intent.getIntExtra("workid", -1);
        dayid = intent.getIntExtra("dayid", -1);
        studentid = intent.getIntExtra("studentid", -1);
        key = intent.getStringExtra("key");
        // This cast is unchecked, and the result is null when the extra is missing.
        students = (ArrayList<WorkDayStudent>) intent.getSerializableExtra("students");
    }

    private void setDataToView() {
        // Any exception, such as a null studentWorkDay or nested bean, silently stops the
        // remaining views from being filled. Views set before the failure keep their text, and the
        // teacher comment's null accuracy is also caught here.
        try {
            worktime.setText(DateFormat.monDayHourmin(studentWorkDay.getSubmittime()));
            classname.setText(studentWorkDay.getWork().getClassgrounp().getClassname());
            jiaobiaotext.setText(studentWorkDay.getDay().getContent());
            essaynumber.setText(String.valueOf(studentWorkDay.getDay().getExercisenum()));
            correctrate.setText(String.valueOf(studentWorkDay.getAccuracy()));
            // Integer division drops the remainder, so a stored value of 12500 shows as 12.
            spendtime.setText(String.valueOf(studentWorkDay.getSpendtime().intValue() / 1000));
            circleprogress.setProgress(studentWorkDay.getAccuracy().intValue());
            account.setText(String.valueOf(studentWorkDay.getRewordSorce()));
            if (students != null)
                ranknumber.setText("第" + (WorkDayStudent.getIndex(students, studentid) + 1) + "名");
            showTeacherPhoto();
            showTeacherComment();
        } catch (Exception e) {

        }

    }

    /**
     * 设置老师图片
     */
    private void showTeacherPhoto() {
        try {

            String url = studentWorkDay.getWork().getClassgrounp().getTeacherphoto();
            // A null or empty URL leaves the drawee unchanged. Its own try also absorbs a null
            // anywhere in the getter chain.
            if (url != null && !url.equals("")) {

                teacherPhoto.setImageURI(Uri.parse(url));
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置老师评价
     */
    private void showTeacherComment() {
        // The ranges are 60 or below, 61 to 79, and 80 or above, compared on intValue. For
        // example, 70 takes the middle message.
        if (studentWorkDay.getAccuracy().intValue() <= 60) {
            teacherComment.setText("别气馁，一定会更好");
        } else if (studentWorkDay.getAccuracy().intValue() > 60 && studentWorkDay.getAccuracy().intValue() < 80) {
            teacherComment.setText("不错哦！继续加油吧！");
        } else if (studentWorkDay.getAccuracy().intValue() >= 80) {
            teacherComment.setText("很好哦！这次作业掌握的非常熟练！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only at creation, so the button's state is rebuilt each
        // time the screen returns. studentWorkDay may be null if the extra was absent.
        daka.initDakaDataAndShowState(studentWorkDay, workid, dayid, studentid, key, dataFactory.getUser());
    }

    @Override
    protected void initListener() {

        rankLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same intent-derived values are passed on here, including ids of -1 and a
                // possibly null students list.
                SeeSubmitActivity.actionStart(getActivity(), workid, dayid, studentWorkDay, studentid, students);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This calls the ViewBinder's unbind, which nulls every bound field once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
