/*
 * Shows a student's wrong-answer collection as an expandable list. Each group row is one
 * WorkStudentIssue showing its position, a shortened stem and a right/wrong icon. Its single child
 * is an exercise view built by ExerciseResolver in analysis mode. Data comes from one of two HTTP
 * GET requests, one for all wrong answers and one scoped to a class group. The response is parsed
 * on the UI thread, replaces the list and notifies the adapter. The group-click listener keeps at
 * most one group expanded and tracks which one in sign.
 */
package org.syvaria.studentapp.View;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.WorkStudentIssue;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Classgrounp;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;
import privanor.customview.RightWrongIcon;

/**
 * 当前学生最近 做过的所有作业的 错题集
 *
 */
public class WorkWrongRecentView extends LinearLayout {
    private ExpandableListView workStudentIssueListView;
    /**
     * Each load replaces this list rather than appending to it. It starts empty, so all adapter
     * counts are zero until the first response arrives. The adapter reads the field on every call,
     * so a new list reference is picked up after notifyDataSetChanged.
     */
    private ArrayList<WorkStudentIssue> workStudentIssues;
    /**
     * Index of the currently expanded group, or -1 when none is expanded. Only the group-click
     * listener changes it.
     */
    private int sign = -1;

    /**
     * Caches a group row's three subviews in the row's tag, so recycled rows skip findViewById.
     */
    class Holder {
        TextView position;
        TextView workTitle;
        RightWrongIcon icon;
    }

    private BaseExpandableListAdapter expandableListAdapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return workStudentIssues.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the exercise view for that issue.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return workStudentIssues.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child's data is never read through this method, because getChildView fetches the
            // issue directly by groupPosition.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group id is the issue's own id. hasStableIds returns false, so the list does not
            // rely on these ids across data changes.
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
            if (convertView == null) {
                holder = new Holder();
                // The row is inflated with a null parent, so layout params on the layout's root
                // element are not applied.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_work_exercise_detail, null);
                holder.position = (TextView) convertView.findViewById(R.id.item_work_exercise_detail_position);
                holder.workTitle = (TextView) convertView.findViewById(R.id.item_work_exercise_detail_worktitle);
                holder.icon = (RightWrongIcon) convertView.findViewById(R.id.item_exercise_detail_state);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Positions are shown one-based: group 0 displays "1".
            holder.position.setText(String.valueOf(groupPosition + 1));/*题目位置*/
            String content = workStudentIssue.getExercise().getStem().getContent();
            // The stem content must be non-null. Content ending in "png" is replaced by the
            // image-question label, and content ending in "wav" or "m4a" by the audio-question
            // label. Anything else is shown as is. The check is case-sensitive, so "a.PNG" would
            // be shown verbatim while "a.png" becomes the image label.
            if (content.endsWith("png")) {
                content = "图片选择题";
            } else if (content.endsWith("wav") || content.endsWith("m4a")) {
                content = "音频选择题";
            }
            holder.workTitle.setText(content);/*题目的题干*/
            // Only state 0 shows the wrong icon. Every other value, for example 1, shows the right
            // icon.
            if (workStudentIssue.getState() == 0) {/*如果该题的状态为零，代表做错了。*/
                holder.icon.wrong();
            } else {
                holder.icon.right();
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /*
        * 解析这个exercise 实例，获取对应题型的做题控件。当前学生的错题集需要显示作答解析。
        * */
            IExerciseView iExerciseView = ExerciseResolver.getViewFromExercise(getContext(), workStudentIssues.get(groupPosition).getExercise());
            // The exercise view above is built fresh on every call, and convertView is ignored for
            // children. The issue is set on it before showWrongBookAnalyse is invoked.
            iExerciseView.setWorkStudentIssue(workStudentIssues.get(groupPosition));//设置 这个智能加载控件的 workStudentIssue 对象
            iExerciseView.showWrongBookAnalyse();/*错题集以做题解析的方式显示题目*/
            // The exercise view is returned as a View without a cast, so IExerciseView is itself a
            // View type.
            return iExerciseView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };

    public WorkWrongRecentView(Context context) {
        super(context);
        init();
    }

    public WorkWrongRecentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * 初始化完成时准备好所有数据
     */
    private void init() {
        // The layout must be inflated first because initView looks the list up in it. initData
        // then attaches the adapter before initListener registers the click handling.
        LayoutInflater.from(getContext()).inflate(R.layout.work_wrong_recent, this);

        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        workStudentIssueListView = (ExpandableListView) findViewById(R.id.work_exercise_detail_listview);
    }

    /**
     * 初始化数据和适配器
     */
    protected void initData() {
        workStudentIssues = new ArrayList<>();
        // The adapter is attached while the list is still empty, so nothing is shown until a load
        // completes.
        workStudentIssueListView.setAdapter(expandableListAdapter);
    }

    /**
     * 监听器
     */
    protected void initListener() {
        workStudentIssueListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Example: with sign -1, clicking group 3 expands it, scrolls it to the top and
                // sets sign to 3. Clicking 3 again collapses it and resets sign to -1. Clicking 5
                // while 3 is open collapses 3, expands 5 and sets sign to 5.
                if (sign == -1) {
                    // 展开被选的group
                    workStudentIssueListView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    workStudentIssueListView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                } else if (sign == groupPosition) {
                    workStudentIssueListView.collapseGroup(sign);
                    sign = -1;
                } else {
                    workStudentIssueListView.collapseGroup(sign);
                    workStudentIssueListView.expandGroup(groupPosition);
                    workStudentIssueListView.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                // Returning true consumes the click, so ExpandableListView skips its own toggle
                // and expansion follows only the logic above.
                return true;
            }
        });
    }

    /**
     * 获取全部错题
     */
    public void initAllExerciseData(){
        // Requests the path student/<studentId>/wrong/answer with the key from DataFactory. The
        // callback's thread is not guaranteed to be the UI thread, hence runOnUiThread, and the
        // view's context must be an Activity or the cast throws.
        OkHttpHandler.get()
                .url("https://app.service.example/ApiService")
                .tier("student")
                .tier(DataFactory.getInstance().getStudentId() + "")
                .tier("wrong")
                .tier("answer")
                .addParam("key",DataFactory.getInstance().getKey())
                .build().execute(new SucCallBack() {
            @Override
            public void Do(final String  data) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is swapped and the adapter notified together on the UI thread,
                        // so the list never reads a half-updated state.
                        workStudentIssues = ExerciseResolver.getStudentExes(data);
                        expandableListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 获取班级错题
     */
    public void initClassExerciseData(Classgrounp classgrounp){
        // Same request as the one above, but prefixed with classgrounp/<id>. The given class group
        // must be non-null.
        OkHttpHandler.get()
                .url("https://app.service.example/ApiService")
                .tier("classgrounp")
                .tier(classgrounp.getId())
                .tier("student")
                .tier(DataFactory.getInstance().getStudentId() + "")
                .tier("wrong")
                .tier("answer")
                .addParam("key",DataFactory.getInstance().getKey())
                .build().execute(new SucCallBack() {
            @Override
            public void Do(final String  data) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        workStudentIssues = ExerciseResolver.getStudentExes(data);
                        expandableListAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
