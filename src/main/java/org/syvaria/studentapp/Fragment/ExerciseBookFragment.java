/*
 * Shows a student's exercise workbook as a list of per-day assignments, for one class or for all
 * classes. onCreateView binds views, reads the student from DataFactory, wires listeners and sets
 * the adapter. onStart, the class pull-down and its All button each start a fetch; the callback
 * splits results by submit state into completeWorks and unCompleteWorks on the network thread,
 * then replaces studentWorkDays on the UI thread. The three lists and workBookAdapter are passed
 * to the screen and sort pop-up windows. Tapping a row opens the answer screen with rank data for
 * submitted work, or the doing-work screen otherwise.
 */
package org.syvaria.studentapp.Fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.Activity.WorkAnswerActivity;
import org.syvaria.studentapp.Activity.WorkDoingWorkActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.ICard;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.Work;
import privanor.Bean.WorkDayStudent;
import privanor.Interface.BaseFragment;
import privanor.Util.data.DateFormat;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.customview.LoadingDialog;
import privanor.customview.PullDownListView;
import privanor.customview.WorkBookScreenPopWindow;
import privanor.customview.WorkBookSortPopWindow;

public class ExerciseBookFragment extends BaseFragment {


    private final static String STUDENT_KEY = "student";
    /**
     * Intent extra key that initExerciseData reads to get the class the launching activity asked
     * for.
     */
    private final static String CLASS_KEY = "class";

    @Bind(R.id.fragment_exercise_book_listview)
    ListView bookListview;

    @Bind(R.id.fragment_exercise_book_topbar)
    RelativeLayout topbar;
    @Bind(R.id.fragment_exercise_book_sort_textview)
    TextView sortTextview;
    @Bind(R.id.fragment_exercise_book_sort_linear)
    LinearLayout sortLinear;
    @Bind(R.id.fragment_exercise_book_screen_textview)
    TextView screenTextview;
    @Bind(R.id.fragment_exercise_book_screen_linear)
    LinearLayout screenLinear;
    @Bind(R.id.fragment_exercise_book_pulldownlistview)
    PullDownListView pulldownlistview;

    private Student student; // 学生
    private Classgrounp classgrounp; // 当前班级

    /**
     * Rows shown by workBookAdapter. It is replaced only on the UI thread after a fetch, and its
     * indices are the positions the item click listener receives.
     */
    public ArrayList<StudentWorkDay> studentWorkDays = new ArrayList<>();

    /**
     * Both lists are cleared and refilled from each response. Submitstate 0 goes to
     * unCompleteWorks and 1 goes to completeWorks; any other value goes to neither.
     */
    public ArrayList<StudentWorkDay> completeWorks = new ArrayList<>();
    public ArrayList<StudentWorkDay> unCompleteWorks = new ArrayList<>();
    LoadingDialog dialog;// 等待dialog

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_exercise_book, container, false);
        // Binding must come before initListener and setDataToView, because both dereference the
        // bound view fields.
        ButterKnife.bind(this, contentView);
        initData();
        initListener();
        setDataToView();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so coming back from the answer or doing-work screen
        // refetches for the current classgrounp.
        initExerciseData();
    }

    protected void setDataToView() {

        // This dialog is the one the item click listener shows while rank data loads.
        dialog = new LoadingDialog(getActivity());

        bookListview.setAdapter(workBookAdapter);
        // Fills the class pull-down with DataFactory's classes. The pull-down listener later casts
        // its items back to Classgrounp.
        pulldownlistview.show(DataFactory.getInstance().getClassgrounps());

    }

    public void showTopBar() {
        topbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        student = DataFactory.getInstance().getStudent();
    }

    /**
     * While classgrounp is null, the class from the intent extra is taken if present, and
     * otherwise every class is fetched. Once classgrounp is set, by this method or by the
     * pull-down, that class is fetched directly.
     */
    private void initExerciseData() {


        if (classgrounp == null) {
            classgrounp = (Classgrounp) getActivity().getIntent().getSerializableExtra(CLASS_KEY);

            if (classgrounp == null)
                initAllExerciseData(student.getId()); // 获取所有作业数据
            else
                initClassExerciseData(classgrounp.getId(), student.getId()); // 获取班级作业数据
            return;
        }


        initClassExerciseData(classgrounp.getId(), student.getId()); // 获取班级作业数据

    }

    /**
     * Fetches the student's exercise days across all classes. The request is built from the tiers
     * student, the id and days, plus the key and type=exercise parameters. A new loading dialog is
     * shown for each call.
     */
    private void initAllExerciseData(int studentId) {
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) getContext());
        loadingDialog.show();
        OkHttpHandler.get().url("https://service.example/ApiService")
                .tier("student").tier(studentId).tier("days")
                .addParam("key", DataFactory.getInstance().getKey())
                .addParam("type", "exercise")
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.miss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // OkHttp calls this on a background thread. body().string() reads the whole
                // response before it is parsed into StudentWorkDay objects.
                final ArrayList<StudentWorkDay> workDays = JsonResponseUtil.studentWorkDay(response.body().string());
                unCompleteWorks.clear();
                completeWorks.clear();
                for (StudentWorkDay workDay : workDays) {
                    if (workDay.getSubmitstate() == 0)
                        unCompleteWorks.add(workDay);
                    else if (workDay.getSubmitstate() == 1)
                        completeWorks.add(workDay);
                }
                // getContext() is null once the fragment is detached. In that case the list is not
                // touched, but the dialog is still dismissed.
                Activity activity = (Activity) getContext();
                if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing, refilling and notifying in one UI-thread task keeps the
                        // adapter's count in step with what the ListView last drew.
                        studentWorkDays.clear();
                        studentWorkDays.addAll(workDays);
                        workBookAdapter.notifyDataSetChanged();
                    }
                });
                loadingDialog.miss();
            }
        });
    }

    /**
     * Same flow as initAllExerciseData, but the path starts with the classgrounp tier and classId,
     * so only that class's exercise days come back.
     */
    private void initClassExerciseData(int classId, int studentId) {

        final LoadingDialog loadingDialog = new LoadingDialog((Activity) getContext());
        loadingDialog.show();
        OkHttpHandler.get().url("https://service.example/ApiService")
                .tier("classgrounp").tier(classId)
                .tier("student").tier(studentId).tier("days")
                .addParam("key", DataFactory.getInstance().getKey())
                .addParam("type", "exercise")
                .build().execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingDialog.miss();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final ArrayList<StudentWorkDay> workDays = JsonResponseUtil.studentWorkDay(response.body().string());

                unCompleteWorks.clear();
                completeWorks.clear();
                for (StudentWorkDay workDay : workDays) {
                    if (workDay.getSubmitstate() == 0)
                        unCompleteWorks.add(workDay);
                    else if (workDay.getSubmitstate() == 1)
                        completeWorks.add(workDay);
                }
                Activity activity = (Activity) getContext();
                if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        studentWorkDays.clear();
                        studentWorkDays.addAll(workDays);
                        workBookAdapter.notifyDataSetChanged();
                    }
                });

                loadingDialog.miss();
            }
        });
    }


    @Override
    protected void initListener() {

        screenLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen pop-up receives the full list, both split lists, the adapter, and the
                // label it sits under.
                WorkBookScreenPopWindow screenPopWindow = new WorkBookScreenPopWindow(getContext(), studentWorkDays, completeWorks, unCompleteWorks, workBookAdapter, screenTextview);
                screenPopWindow.showPopupWindow(screenLinear);
            }
        });
        sortLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort pop-up works on studentWorkDays and the adapter that displays it.
                WorkBookSortPopWindow sortPopWindow = new WorkBookSortPopWindow(getContext(), studentWorkDays, workBookAdapter);
                sortPopWindow.showPopupWindow(sortLinear);
            }
        });

        bookListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes studentWorkDays directly, matching what the adapter's
                // getItem returns.
                final StudentWorkDay studentWorkDay = studentWorkDays.get(position);


                // Only submitstate 1 counts as submitted. Every other value opens the doing-work
                // screen in SUBMIT mode.
                if (studentWorkDay.getSubmitstate() == 1) {

                    // The shared dialog stays up until the rank data callback dismisses it on the
                    // UI thread.
                    dialog.show();
                    ICard.initStudentRankData(studentWorkDay.getWork().getId(), studentWorkDay.getDay().getId(), getActivity(), new ICard.OnRankDataListener() {
                        @Override
                        public void onRankData(final ArrayList<WorkDayStudent> students) {
                            Activity activity = (Activity) getContext();
                            if (activity != null)
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.miss();
                                    // The answer screen gets the work and day ids, the student id,
                                    // the key and the ranked students for that work day.
                                    WorkAnswerActivity.startAction(getContext(), studentWorkDay,
                                            studentWorkDay.getWork().getId(), studentWorkDay.getDay().getId(), student.getId(),
                                            DataFactory.getInstance().getKey(),
                                            students);
                                }
                            });
                        }
                    });


                } else {
                    WorkDoingWorkActivity.startAction(getContext(), studentWorkDay, WorkDoingWorkActivity.SUBMIT);
                }
            }
        });


        pulldownlistview.initListListener(new PullDownListView.PullDownListItemListener() {
            @Override
            public void onItemClick(int position) {

                // Storing the chosen class in the field makes the next onStart refetch the same
                // class.
                classgrounp = (Classgrounp) pulldownlistview.getItemData().get(position);
                initExerciseData();
                pulldownlistview.dismiss();
            }
        });

        pulldownlistview.addAllBtn(new PullDownListView.AllBtnListener() {
            @Override
            public void onAllBtnClick() {
                // Resetting to null makes initExerciseData consult the intent extra again before
                // deciding what to fetch.
                classgrounp = null;
                initExerciseData();
                pulldownlistview.dismiss();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the view binder's unbind, once the layout they came
        // from is destroyed.
        ButterKnife.unbind(this);
    }


    /**
     * Reads studentWorkDays at call time. Any change to that list must therefore be followed by
     * notifyDataSetChanged on the UI thread.
     */
    public BaseAdapter workBookAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return studentWorkDays.size();
        }

        @Override
        public Object getItem(int position) {
            return studentWorkDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the StudentWorkDay's own id rather than its position.
            return studentWorkDays.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;


            // All four drawables are loaded on every getView call, whichever branch ends up using
            // them.
            Drawable completedrawble = getResources().getDrawable(R.drawable.work_book_complete_start);
            Drawable uncompletedrawable = getResources().getDrawable(R.drawable.work_book_uncomplete_star);
            Drawable redbackground = getResources().getDrawable(R.drawable.textview_bg_red_middlecorner_smallspace);
            Drawable greenbackground = getResources().getDrawable(R.drawable.textview_bg_green_middlecorner_smallspace);

            // On first inflation a Holder caches the row's subviews in the view's tag. Recycled
            // rows read it back instead of calling findViewById again.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_workbook, null);

                holder.className = (TextView) convertView.findViewById(R.id.item_day_classname);
                holder.workcontent = (TextView) convertView.findViewById(R.id.item_work_workcontent);

                holder.daycontent = (TextView) convertView.findViewById(R.id.item_day_guanqia);

                holder.spentTime = (TextView) convertView.findViewById(R.id.item_work_spendtime);
                holder.accurancy = (TextView) convertView.findViewById(R.id.item_work_accurancy);
                holder.submitstate = (TextView) convertView.findViewById(R.id.item_work_submitstate);

                holder.submitday = (TextView) convertView.findViewById(R.id.item_work_submmitday);
                holder.submithour = (TextView) convertView.findViewById(R.id.item_work_submmithour);
                holder.point = convertView.findViewById(R.id.item_work_point);

                holder.bookname = (TextView) convertView.findViewById(R.id.item_workbook_bookname);

                convertView.setTag(holder);
            } else {

                holder = (Holder) convertView.getTag();
            }
            StudentWorkDay studentWorkDay = studentWorkDays.get(position);
            Work work = studentWorkDay.getWork();

            holder.workcontent.setText(work.getWorktitle());
            holder.daycontent.setText(studentWorkDay.getDay().getContent());

            // Both the date and the time shown come from the work's publishtime, not from the
            // student's submission.
            holder.submitday.setText(DateFormat.monthDay(work.getPublishtime()));
            holder.submithour.setText(DateFormat.hourMinute(work.getPublishtime()));

            holder.className.setText(work.getClassgrounp().getClassname());
            holder.bookname.setText(work.getBookname());

            // A submitted row gets a green 已完成 tag and shows spendtime divided by 1000 with a 秒
            // (seconds) suffix. For example, an integer 12500 shows as 12秒, and accuracy gets a %
            // suffix.
            if (studentWorkDay.getSubmitstate() == 1) {

                holder.submitstate.setText("已完成");
                holder.submitstate.setTextColor(getResources().getColor(R.color.white));
                holder.submitstate.setBackground(greenbackground);

                holder.spentTime.setText(studentWorkDay.getSpendtime() / 1000 + "秒");
                holder.accurancy.setText(studentWorkDay.getAccuracy() + "%");
                holder.point.setBackground(completedrawble);
            } else {
                // Any state other than 1 gets a red 未完成 tag, and 无 for both time and accuracy.
                // This overwrites values a recycled row may still hold.
                holder.submitstate.setText("未完成");
                holder.submitstate.setTextColor(getResources().getColor(R.color.white));
                holder.submitstate.setBackground(redbackground);
                holder.point.setBackground(uncompletedrawable);

                holder.spentTime.setText("无");
                holder.accurancy.setText("无");
            }


            return convertView;
        }
    };


    /**
     * Cached subviews for one workbook row, stored as the row view's tag by the adapter.
     */
    class Holder {
        TextView bookname;
        TextView className;
        TextView workcontent;
        TextView daycontent;
        TextView spentTime, accurancy;
        TextView submitstate;
        TextView submitday, submithour;

        TextView essayWorkName, essayTitle, essayState, essaySubmitHour, essaySubmitDay, essayScore;

        View point;
    }

}
