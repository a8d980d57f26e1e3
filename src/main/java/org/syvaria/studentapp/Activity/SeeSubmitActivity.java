/*
 * Shows one assignment day's title and publish time, with a list of classmates and their
 * submission state, all taken from intent extras rather than fetched. onCreate reads the extras,
 * binds the views and then fills them. The kind of list is decided from the first student's record
 * as essay, script or exercise. Script and exercise lists are sorted in place, and the current
 * student's own record and index go to a summary view above the list. Three adapters read the same
 * workDayStudents field, and at most one of them is attached, depending on that kind.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.util.sort.WorkSort;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.customview.ClassStudentPhotoView;
import privanor.customview.SeeSubmitUser;

public class SeeSubmitActivity extends BaseActivity {
    private int workId ;
    private int dayId ;
    private String key ;
    private StudentWorkDay studentWorkDay ;
    private int studentId ;

    private TextView dayTitle ;
    private TextView publishTime ;
    private ListView listView ;
    private SeeSubmitUser seeSubmitUser ;

    /**
     * Kind codes written by initType. The type field stays 0, which matches none of them, unless
     * initType finds a non-empty list.
     */
    private static final int ESSAY = 1 ;
    private static final int SCRIPT = 2 ;
    private static final int EXE = 3 ;
    private int type ;

    /**
     * Replaced in initData by the deserialized extra, so it becomes null when the caller gave no
     * list. Every adapter indexes into whatever this field holds at draw time.
     */
    private ArrayList<WorkDayStudent> workDayStudents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_submit);
        // The order matters: setDataToView reads fields filled by initData and writes to views
        // looked up by initView.
        initData() ;
        initView() ;
        setDataToView() ;
    }

    /**
     * initData reads these extras back under the same keys, including the mixed-case
     * workDayStudents key, so the keys on both sides must stay in step.
     */
    public static void actionStart(Context context , int workId ,int dayId ,StudentWorkDay studentWorkDay ,int studentId ,ArrayList<WorkDayStudent> workDayStudents){
        Intent intent = new Intent(context , SeeSubmitActivity.class);
        intent.putExtra("workid",workId) ;
        intent.putExtra("dayid",dayId) ;
        intent.putExtra("studentworkday",studentWorkDay) ;
        intent.putExtra("workDayStudents",workDayStudents) ;
        intent.putExtra("studentid",studentId) ;
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Missing int extras fall back to -1. A studentId of -1 makes getIndex search for an id of
        // -1.
        workId = getIntent().getIntExtra("workid" ,-1) ;
        dayId = getIntent().getIntExtra("dayid" ,-1) ;
        key = DataFactory.getInstance().getKey() ;
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday") ;
        studentId = getIntent().getIntExtra("studentid" ,-1) ;
        workDayStudents = (ArrayList<WorkDayStudent>) getIntent().getSerializableExtra("workDayStudents") ;
    }

    @Override
    protected void initView() {
        dayTitle = (TextView) findViewById(R.id.see_submit_day_title) ;
        publishTime = (TextView) findViewById(R.id.see_submit_day_publishtime) ;
        listView = (ListView) findViewById(R.id.see_submit_and_unsubmit_student_listview) ;
        seeSubmitUser = (SeeSubmitUser) findViewById(R.id.activity_see_submit_user) ;
    }

    private void setDataToView(){
        // Needs the studentworkday extra, because getDay and getWork are dereferenced with no null
        // check.
        dayTitle.setText(studentWorkDay.getDay().getContent());
        publishTime.setText(DateFormat.monDayHourmin(studentWorkDay.getWork().getCreatetime()));
        initRankList();
    }

    private void initRankList(){
        // With no list extra nothing below runs, so neither the summary view nor any adapter is
        // set up.
        if(workDayStudents != null){
            // initType must run before sortExeStudent, because sorting depends on the type it
            // sets.
            initType();
            sortExeStudent() ;
            // The lookup runs after sorting, so the index handed to the summary view matches the
            // row's place in the sorted list. For example, a student sorted into the third row
            // gets index 2, while that row itself shows rank 3.
            int myPostion = WorkDayStudent.getIndex(workDayStudents, studentId);
            if (myPostion != -1) {
                WorkDayStudent myWorkDayStudent = workDayStudents.get(myPostion);
                // If the student is not in the list (index -1), the summary view is left
                // uninitialised.
                seeSubmitUser.init(type, myWorkDayStudent, myPostion);
            }
            // Script days use exeDubAdapter. A type still at 0, from an empty list, falls to
            // default and attaches no adapter.
            switch (type){
                case ESSAY:
                    listView.setAdapter(essayAdapter);
                    break;
                case SCRIPT:
                    listView.setAdapter(exeDubAdapter);
                    break;
                case EXE:
                    listView.setAdapter(exeAdapter);
                    break;
                default:break;
            }
        }
    }

    private void initType(){
        // Only the first record is inspected, so the whole list is treated as one kind. An essay
        // object wins over a script object, and a record with neither counts as an exercise.
        if (workDayStudents != null && workDayStudents.size() > 0) {
            WorkDayStudent workDayStudent = workDayStudents.get(0);
            if (workDayStudent.getEssay() != null) {
                type = ESSAY;
            } else if (workDayStudent.getScript() != null) {
                type = SCRIPT;
            } else {
                type = EXE;
            }
        }
    }

    //只对配音和练习作业排序
    private void sortExeStudent() {
        // Sorts workDayStudents in place with WorkSort's ACCURACY_SPENDTIME criterion, so the row
        // order that getView turns into ranks is the sorted order. Essay lists keep the order they
        // arrived in.
        if(type == SCRIPT || type == EXE){
            WorkSort.workDayStudentSort(WorkSort.ACCURACY_SPENDTIME,workDayStudents);
        }
    }

    /**
     * Row adapter for exercise days. getCount dereferences workDayStudents directly, which only
     * happens after the null check in initRankList has attached this adapter.
     */
    private BaseAdapter exeAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return workDayStudents.size() ;
        }

        @Override
        public Object getItem(int position) {
            return workDayStudents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder recycling: a new row inflates the layout and caches its child views in a
            // Holder stored as the tag, and a recycled row reuses that Holder. Each field shown
            // below must therefore be reset for every position.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(SeeSubmitActivity.this).inflate(R.layout.item_see_exe_submit_and_unsubmit, null);
                holder.position = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_position);
                holder.photo = (ClassStudentPhotoView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_photo);
                holder.studentName = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_studentname);
                holder.level = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_level);
                holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_weitijiao);
                holder.correctRate = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_correctrate);
                holder.spendTime = (TextView) convertView.findViewById(R.id.item_see_exe_submit_and_unsubmit_student_spendtime);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            WorkDayStudent workDayStudent = workDayStudents.get(position);
            holder.photo.show(workDayStudent.getStudent());
            holder.studentName.setText(workDayStudent.getStudent().getUser().getRealname());
            holder.level.setText(String.valueOf(workDayStudent.getStudent().getLevel()));
            // State 0 hides the rank with INVISIBLE, so the column keeps its width, and shows the
            // not-submitted label in place of time and accuracy. Any other state value changes no
            // visibility, leaving the recycled row as it was last set.
            if (workDayStudent.getSubmitstate() == 0) {
                holder.position.setVisibility(View.INVISIBLE);
                holder.weiTiJiao.setVisibility(View.VISIBLE);
                holder.spendTime.setVisibility(View.GONE);
                holder.correctRate.setVisibility(View.GONE);
            } else if (workDayStudent.getSubmitstate() == 1) {
                holder.position.setVisibility(View.VISIBLE);
                // Rank is the list index plus one, so the first row reads 1.
                holder.position.setText(String.valueOf(position+1));
                holder.weiTiJiao.setVisibility(View.GONE);
                holder.spendTime.setVisibility(View.VISIBLE);
                holder.correctRate.setVisibility(View.VISIBLE);
                // The stored spend time is divided by 1000 before the seconds suffix is added.
                // Accuracy is shown as it stands with a percent sign.
                holder.spendTime.setText("用时" + String.valueOf(workDayStudent.getSpendtime() / 1000) + "秒");
                holder.correctRate.setText("正确率" + workDayStudent.getAccuracy() + "%");
            }
            return convertView;
        }

        class Holder {
            TextView position;
            ClassStudentPhotoView photo;
            TextView studentName;
            TextView level;
            TextView weiTiJiao;
            TextView correctRate;
            TextView spendTime;
        }
    };

    /**
     * Adapter for script days. It binds the same fields the same way as exeAdapter and differs
     * only in its row layout and view ids.
     */
    private BaseAdapter exeDubAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return workDayStudents.size();
        }

        @Override
        public Object getItem(int position) {
            return workDayStudents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(SeeSubmitActivity.this).inflate(R.layout.item_see_exe_dub_submit_and_unsubmit, null);
                holder.position = (TextView) convertView.findViewById(R.id.item_exe_dub_student_position);
                holder.photo = (ClassStudentPhotoView) convertView.findViewById(R.id.item_exe_dub_student_photo);
                holder.studentName = (TextView) convertView.findViewById(R.id.item_exe_dub_student_name);
                holder.level = (TextView) convertView.findViewById(R.id.item_exe_dub_student_level);
                holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_exe_dub_student_weitijiao);
                holder.correctRate = (TextView) convertView.findViewById(R.id.item_exe_dub_student_correctrate);
                holder.spendTime = (TextView) convertView.findViewById(R.id.item_exe_dub_student_spendtime);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            WorkDayStudent workDayStudent = workDayStudents.get(position);
            holder.photo.show(workDayStudent.getStudent());
            holder.studentName.setText(workDayStudent.getStudent().getUser().getRealname());
            holder.level.setText(String.valueOf(workDayStudent.getStudent().getLevel()));
            if (workDayStudent.getSubmitstate() == 0) {
                holder.position.setVisibility(View.INVISIBLE);
                holder.weiTiJiao.setVisibility(View.VISIBLE);
                holder.spendTime.setVisibility(View.GONE);
                holder.correctRate.setVisibility(View.GONE);
            } else if (workDayStudent.getSubmitstate() == 1) {
                holder.position.setVisibility(View.VISIBLE);
                holder.position.setText(String.valueOf(position+1));
                holder.weiTiJiao.setVisibility(View.GONE);
                holder.spendTime.setVisibility(View.VISIBLE);
                holder.correctRate.setVisibility(View.VISIBLE);
                holder.spendTime.setText("用时" + String.valueOf(workDayStudent.getSpendtime() / 1000) + "秒");
                holder.correctRate.setText("正确率" + workDayStudent.getAccuracy() + "%");
            }
            return convertView;
        }

        class Holder {
            TextView position;
            ClassStudentPhotoView photo;
            TextView studentName;
            TextView level;
            TextView weiTiJiao;
            TextView correctRate;
            TextView spendTime;
        }
    };

    /**
     * Adapter for essay days, which show a submitted-or-marked label in place of time and
     * accuracy.
     */
    private BaseAdapter essayAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return workDayStudents.size();
        }

        @Override
        public Object getItem(int position) {
            return workDayStudents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SeeSubmitActivity.this).inflate(R.layout.item_see_essay_submit_and_unsubmit, null);
                holder = new Holder();
                holder.position = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_position);
                holder.photo = (ClassStudentPhotoView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_photo);
                holder.studentName = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_student_name);
                holder.level = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_level);
                holder.weiTiJiao = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_weitijiao);
                holder.yiTiJiao = (TextView) convertView.findViewById(R.id.item_see_essay_submit_and_unsubmit_yitijiao);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            WorkDayStudent workDayStudent = workDayStudents.get(position);
            // Rank text is written here for every row, and again in the submitted branches below.
            holder.position.setText(String.valueOf(position + 1));
            holder.photo.show(workDayStudent.getStudent());
            // The name is read from the student record directly here, while the other two adapters
            // read it from the student's user record.
            holder.studentName.setText(workDayStudent.getStudent().getRealname());
            holder.level.setText(String.valueOf(workDayStudent.getStudent().getLevel()));
            // Essays have three handled states: 0 not submitted, 1 labelled from a string
            // resource, and 2 labelled with a literal string. Both 1 and 2 show the rank, while
            // other values leave the recycled row unchanged.
            if (workDayStudent.getSubmitstate() == 0) {
                holder.position.setVisibility(View.INVISIBLE);
                holder.weiTiJiao.setVisibility(View.VISIBLE);
                holder.yiTiJiao.setVisibility(View.GONE);
            } else if(workDayStudent.getSubmitstate() == 1){
                holder.position.setVisibility(View.VISIBLE);
                holder.position.setText(String.valueOf(position + 1));
                holder.weiTiJiao.setVisibility(View.GONE);
                holder.yiTiJiao.setVisibility(View.VISIBLE);
                holder.yiTiJiao.setText(R.string.appres_yitijiao);
            }else if(workDayStudent.getSubmitstate() == 2){
                holder.position.setVisibility(View.VISIBLE);
                holder.position.setText(String.valueOf(position + 1));
                holder.weiTiJiao.setVisibility(View.GONE);
                holder.yiTiJiao.setVisibility(View.VISIBLE);
                holder.yiTiJiao.setText("已批改");
            }
            return convertView;
        }

        class Holder {
            TextView position;
            ClassStudentPhotoView photo;
            TextView studentName;
            TextView level;
            TextView weiTiJiao;
            TextView yiTiJiao;
        }
    };
}
