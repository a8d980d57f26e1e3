/*
 * Lists a student's wrong answers for one work day as an expandable list. Each group row shows the
 * exercise number, a short stem and a right/wrong icon, and its single child is the exercise view
 * with its wrong-book analysis. actionStart passes the work, day and student ids and a key;
 * initData reads them, attaches the adapter to an empty list and requests the student's issues.
 * When the response arrives, only issues with state 0 are kept, the adapter is refreshed and the
 * loading dialog closed. Tapping a group keeps at most one group expanded.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.WorkStudentIssue;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;

import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.LoadingDialog;
import privanor.customview.RightWrongIcon;

public class WorkCardWrongBookActivity extends BaseActivity {

    private ExpandableListView cardWrongExpandleListview;
    private LoadingDialog loadingDialog;
    private int workId;
    private int dayId;
    private int studentId;
    private String key;
    private ArrayList<WorkStudentIssue> workStudentIssues;
    /**
     * Index of the currently expanded group, or -1 when no group is open.
     */
    private int sign = -1;
    /**
     * Reads workStudentIssues directly, so that list must exist before the list view first queries
     * the adapter.
     */
    private BaseExpandableListAdapter expandableListAdapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return workStudentIssues.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the full exercise view.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return workStudentIssues.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return workStudentIssues.get(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            WorkStudentIssue workStudentIssue = workStudentIssues.get(groupPosition);
            Holder holder = null;
            // Each row is inflated once and its holder cached in the tag, so a recycled row only
            // has its number, title and icon reset.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(WorkCardWrongBookActivity.this).inflate(R.layout.item_work_exercise_detail, null);
                holder.position = (TextView) convertView.findViewById(R.id.item_work_exercise_detail_position);
                holder.workTitle = (TextView) convertView.findViewById(R.id.item_work_exercise_detail_worktitle);
                holder.icon = (RightWrongIcon) convertView.findViewById(R.id.item_exercise_detail_state);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The shown number is one-based: group 0 displays "1".
            holder.position.setText(String.valueOf(groupPosition + 1));
            String content = workStudentIssue.getExercise().getStem().getContent();
            // A stem that names an image or audio file by its extension is replaced with a fixed
            // label, so a file name never appears as the title.
            if (content.endsWith("png")) {
                content = "图片选择题";
            } else if (content.endsWith("wav") || content.endsWith("m4a")) {
                content = "音频选择题";
            }
            holder.workTitle.setText(content);

            // State 0 marks a wrong answer; because the loader keeps only state-0 issues, rows in
            // this list take the wrong branch.
            if (workStudentIssue.getState() == 0) {
                holder.icon.wrong();
            } else {
                holder.icon.right();
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Each call builds a new exercise view from the issue's exercise through
            // ExerciseResolver, attaches the issue and switches the view to its wrong-book
            // analysis.
            IExerciseView view = ExerciseResolver.getViewFromExercise(WorkCardWrongBookActivity.this, workStudentIssues.get(groupPosition).getExercise());
            view.setWorkStudentIssue(workStudentIssues.get(groupPosition));
            view.showWrongBookAnalyse();
            return (View) view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_card_wrong_book);
        // initView must run before initData, which sets the adapter on the list view that initView
        // finds.
        initView();
        initData();
        initListener();
    }

    public static void actionStart(Context context, int workid, int dayid, int studentid, String key) {
        Intent intent = new Intent(context, WorkCardWrongBookActivity.class);
        intent.putExtra("workid", workid);
        intent.putExtra("dayid", dayid);
        intent.putExtra("studentid", studentid);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        cardWrongExpandleListview = (ExpandableListView) findViewById(R.id.card_wrong_expandle_listview);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing int extra falls back to 0.
        workId = intent.getIntExtra("workid", 0);
        dayId = intent.getIntExtra("dayid", 0);
        studentId = intent.getIntExtra("studentid", 0);
        key = intent.getStringExtra("key");
        // The list is created empty before the adapter is attached, so the first layout sees zero
        // groups.
        workStudentIssues = new ArrayList<WorkStudentIssue>();
        cardWrongExpandleListview.setAdapter(expandableListAdapter);
        initExerciseDetailData();
    }

    private void initExerciseDetailData() {
        // The dialog stays up until the response is parsed and is dismissed only in the success
        // callback.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The request path is built from the tier values in order, naming the work, day and
        // student ids, with key sent as a parameter.
        OkHttpHandler.get().url("http://app.service.example/ApiService")
                .tier("work")
                .tier(String.valueOf(workId))
                .tier("day")
                .tier(String.valueOf(dayId))
                .tier("student")
                .tier(String.valueOf(studentId))
                .tier("issues")
                .addParam("key", key)
                .build().execute(new SucCallBack() {
            @Override
            public void Do(final String data) {
                // Parsing and the list update are posted to the UI thread because they change the
                // adapter and the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<WorkStudentIssue> workStudentIssues1 = ExerciseResolver.getStudentExes(data);
                        for (WorkStudentIssue workStudentIssue : workStudentIssues1) {
                            // Issues in any other state are dropped, so the adapter only ever
                            // holds wrong answers.
                            if (workStudentIssue.getState() == 0) {
                                workStudentIssues.add(workStudentIssue);
                            }
                        }
                        expandableListAdapter.notifyDataSetChanged();
                        loadingDialog.miss();
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        //ExpandableListView的Item点击事件
        cardWrongExpandleListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Example: with nothing open, tapping group 2 expands it and sets sign to 2;
                // tapping group 4 then collapses 2, expands 4 and sets sign to 4; tapping 4 again
                // collapses it and resets sign to -1. setSelectedGroup moves the list to the newly
                // opened group.
                if (sign == -1) {
                    cardWrongExpandleListview.expandGroup(groupPosition);
                    cardWrongExpandleListview.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                } else if (sign == groupPosition) {
                    cardWrongExpandleListview.collapseGroup(sign);
                    sign = -1;
                } else {
                    cardWrongExpandleListview.collapseGroup(sign);
                    cardWrongExpandleListview.expandGroup(groupPosition);
                    cardWrongExpandleListview.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                // Returning true consumes the click, so the list's own expand toggle does not also
                // run.
                return true;
            }
        });
    }

    class Holder {
        TextView position;
        TextView workTitle;
        RightWrongIcon icon;
    }
}
