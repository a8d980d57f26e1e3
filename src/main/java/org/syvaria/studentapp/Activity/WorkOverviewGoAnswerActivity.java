/*
 * Shows a day's work summary above a list of students, with a footer and a button that opens the
 * answering screen. The StudentWorkDay and the student list arrive through the intent. initData
 * counts how many students have submitted. setDataToView fills the header with the work data, the
 * cached amend count and that count, and fills the footer with the list size. The anonymous
 * adapter reads the workDayStudents field directly, so it reflects whatever list initData stored.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.WorkOverviewAndGoAnswerFooterView;
import org.syvaria.studentapp.View.WorkOverviewAndGoAnswerHeadView;

import privanor.Bean.StudentWorkDay;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseActivity;
import privanor.Util.data.DateFormat;
import privanor.Util.view.LogUtil;

/**
 * 该类用于展示作业概况和完成情况的学生列表
 * 数据为：studentWorkDay,所有的WorkDayStudent
 */
public class WorkOverviewGoAnswerActivity extends BaseActivity {
    @Bind(R.id.activity_work_overview_go_answer_listview)
    ListView listview;
    @Bind(R.id.activity_work_overview_go_answer_click)
    TextView goAnswerClick;

    private StudentWorkDay studentWorkDay;
    private ArrayList<WorkDayStudent> workDayStudents = new ArrayList<>();
    private WorkOverviewAndGoAnswerHeadView headView;
    private WorkOverviewAndGoAnswerFooterView footerView;
    /**
     * Counts students whose submitstate is 1; the count is set in initData.
     */
    private int completenumber=0;//完成数量
    /**
     * Size of the received list. Both counts stay 0 when the list extra is missing.
     */
    private int allStudentNumber=0;
    /**
     * The keys "studentworkday" and "students" must match those read in initData.
     */
    public static void actionStart(Context context, StudentWorkDay studentWorkDay, ArrayList<WorkDayStudent> listmem) {
        Intent intent = new Intent(context, WorkOverviewGoAnswerActivity.class);
        intent.putExtra("studentworkday", studentWorkDay);
        intent.putExtra("students", listmem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_overview_go_answer);
        ButterKnife.bind(this);
        initView();
        initData();
        setDataToView();
        initListener();
    }

    @Override
    protected void initView() {
        headView = new WorkOverviewAndGoAnswerHeadView(this);
        footerView = new WorkOverviewAndGoAnswerFooterView(this);
        listview.addHeaderView(headView);
        listview.addFooterView(footerView);
        // initView runs before initData, so the field still holds its initial empty list and the
        // adapter is always set here. The received list appears later through
        // notifyDataSetChanged.
        if (workDayStudents != null) {
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        studentWorkDay = (StudentWorkDay) getIntent().getSerializableExtra("studentworkday");
        workDayStudents = (ArrayList<WorkDayStudent>) getIntent().getSerializableExtra("students");//用于接收所有的学生成员
        // The extra may be missing, which gives null. For example, three students with submit
        // states 1, 0 and 1 give allStudentNumber 3 and completenumber 2.
        if (workDayStudents != null) {
            allStudentNumber = workDayStudents.size();
            for(WorkDayStudent w:workDayStudents){
                if(w.getSubmitstate() == (byte)1){
                    completenumber++;
                }
            }
        }

    }

    private void setDataToView() {

        // Reads the amend count through the same cache key that WorkDoingWorkActivity writes on
        // destroy, and gets 3 when none is stored.
        int amendNum = WorkDoingWorkActivity.getAmendNum(getApplicationContext(), studentWorkDay);
        headView.setWorkDataToView(studentWorkDay,amendNum);
        headView.setCompleteNumberToView(completenumber);
        footerView.setAllStudentNumber(allStudentNumber);
        if (workDayStudents != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        goAnswerClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到做作业页面
                WorkDoingWorkActivity.startAction(
                       WorkOverviewGoAnswerActivity.this,studentWorkDay, WorkDoingWorkActivity.SUBMIT);
                // The overview closes once the answering screen is requested, so leaving that
                // screen does not come back here.
                finish();
            }
        });
    }

    /**
     * Each method catches and logs its own exceptions. getCount gives 0 when workDayStudents is
     * null, so a missing list shows an empty body between header and footer.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            int size = 0;
            try {
                size = workDayStudents.size();
            } catch (Exception e) {
                LogUtil.log(e);
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            try {
                object = workDayStudents.get(position);
            } catch (Exception e) {
                LogUtil.log(e);
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                Holder holder = null;
                // Rows are inflated once and their child views are kept in a Holder tag, so
                // recycled rows skip the lookups.
                if (convertView == null) {
                    holder = new Holder();
                    convertView = LayoutInflater.from(WorkOverviewGoAnswerActivity.this).inflate(R.layout.item_work_overview_go_answer_activity, null);
                    holder.position = (TextView) convertView.findViewById(R.id.item_work_overview_go_answer_activity_position);
                    holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.item_work_overview_go_answer_activity_photo);
                    holder.studentname = (TextView) convertView.findViewById(R.id.item_work_overview_go_answer_activity_studentname);
                    holder.uncompletetext = (TextView) convertView.findViewById(R.id.item_work_overview_go_answer_activity_uncompletetext);
                    holder.completetime = (TextView) convertView.findViewById(R.id.item_work_overview_go_answer_activity_completetime);

                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }
                if (workDayStudents != null) {
                    WorkDayStudent ws = workDayStudents.get(position);

                    // Shows a 1-based rank, so position 0 shows "1". Positions passed here exclude
                    // the header view.
                    holder.position.setText(position + 1 + "");
                    if (ws.getStudent().getUser().getPhotoUrl() != null) {
                        holder.photo.setImageURI(Uri.parse(ws.getStudent().getUser().getPhotoUrl()));
                    } else {
                        // A null URI clears any photo left on a recycled row.
                        holder.photo.setImageURI((Uri) null);
                    }

                    holder.studentname.setText(ws.getStudent().getRealname());
                    // For students who have not submitted, the completion time is hidden and the
                    // rank is made invisible, which still reserves its space, while the
                    // not-complete text is shown. Submitted students show the formatted submit
                    // time and the rank instead.
                    if (!isComplete(ws)) {
                        holder.completetime.setVisibility(View.GONE);
                        holder.position.setVisibility(View.INVISIBLE);
                        holder.uncompletetext.setVisibility(View.VISIBLE);
                    } else if (isComplete(ws)) {
                        holder.completetime.setText(DateFormat.monDayEhourmin(ws.getSubmittime()));

                        holder.uncompletetext.setVisibility(View.GONE);
                        holder.completetime.setVisibility(View.VISIBLE);
                        holder.position.setVisibility(View.VISIBLE);
                    }
                }
                return convertView;
            } catch (Exception e) {
                LogUtil.log(e);
            }
            // Reached only when binding threw, after the error has been logged.
            return null;
        }

        // Submit state 1 means submitted, the same test initData uses for completenumber.
        private boolean isComplete(WorkDayStudent ws) {
            return ws.getSubmitstate() == (byte) 1;
        }
    };

    /**
     * Holds a row's child views for reuse through the row's tag.
     */
    class Holder {
        TextView position;
        SimpleDraweeView photo;
        TextView studentname;
        TextView uncompletetext;
        TextView completetime;
    }
}
