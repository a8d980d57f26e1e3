/*
 * Fetches one student's issues for a work day from the API, using the host Intent's extras. It
 * then builds a read-only exercise view per issue, showing the saved answer and the analysis.
 * allIssues holds the fetched set and issues holds the filtered subset. The number grid and the
 * pager both show issues, in the same order, and show rebuilds both whenever the filter changes.
 * Tapping a number posts a SlideEvent that the ExercisePager subscribes to, or pages directly when
 * the exercise has no serial number. Views are released before each rebuild and when the view is
 * destroyed.
 */
package msgapp.exerciselibrary.Fragment_library;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.WorkStudentIssue;
import msgapp.exerciselibrary.Event.SlideEvent;
import msgapp.exerciselibrary.ExercisePager;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;
import msgapp.exerciselibrary.Util.GsonResolver;

import org.greenrobot.eventbus.EventBus;

import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

/**
 * The answer detail of one submitted work day: a numbered row, green for right and red for wrong,
 * over the exercises with the student's answers and their analysis. A number brings its exercise
 * up; the host can show only the wrong ones. Reads the host's "workid", "dayid", "studentid" and
 * "key" extras.
 */
public class WorkAnswerDetailFragment extends Fragment {
    /**
     * Kept in server order. Its indexes give the grid numbers even when only the wrong issues are
     * shown.
     */
    private ArrayList<WorkStudentIssue> allIssues = new ArrayList<>();
    /**
     * Grid positions and pager pages both line up with this list.
     */
    private ArrayList<WorkStudentIssue> issues = new ArrayList<>();
    private ArrayList<IExerciseView> exerciseViews = new ArrayList<>();
    private GridView numberGrid;
    private ExercisePager exercisePager;
    /**
     * Kept across show calls. The host sets it through showOnlyWrong and showAllExe.
     */
    private boolean onlyWrong;
    private Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_answer_detail, container, false);
        numberGrid = (GridView) view.findViewById(R.id.work_answer_detail_numbers);
        exercisePager = (ExercisePager) view.findViewById(R.id.work_answer_detail_pager);
        numberGrid.setAdapter(numberAdapter);
        numberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position equals the pager position because both come from issues.
                String serial = issues.get(position).getExercise().getSerialNumber();
                if (serial != null) {
                    // The pager picks the page by comparing serial numbers.
                    EventBus.getDefault().postSticky(new SlideEvent(serial));
                } else {
                    // Without a serial number, the parallel order of grid and pager is used
                    // directly.
                    exercisePager.setCurrentItem(position);
                }
            }
        });
        // The request starts each time the view is created, so every new view fetches again.
        initData();
        return view;
    }

    private void initData() {
        // Missing int extras default to 0 in the request path.
        Intent intent = getActivity().getIntent();
        OkHttpHandler.get().url("http://app.service.example/ApiService")
                .tier("work").tier(String.valueOf(intent.getIntExtra("workid", 0)))
                .tier("day").tier(String.valueOf(intent.getIntExtra("dayid", 0)))
                .tier("student").tier(String.valueOf(intent.getIntExtra("studentid", 0)))
                .tier("issues")
                .addParam("key", intent.getStringExtra("key"))
                .build().execute(new SucCallBack() {
            @Override
            public void Do(final String data) {
                // A result arriving after the fragment has left its Activity is dropped. Otherwise
                // the work moves to the UI thread before views are touched.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getStudentExes never returns null. Bad data therefore shows an empty
                        // set.
                        allIssues = ExerciseResolver.getStudentExes(data);
                        show();
                    }
                });
            }
        });
    }

    /**
     * The flag is set even when show returns early, so the next show applies it.
     */
    public void showOnlyWrong() {
        onlyWrong = true;
        show();
    }

    public void showAllExe() {
        onlyWrong = false;
        show();
    }

    private void show() {
        // The host may call this before onCreateView or after the fragment has left its Activity;
        // nothing is built then.
        if (exercisePager == null || getContext() == null) return;
        // Old views are released before new ones are built, so their resources and bus
        // subscriptions do not linger.
        releaseViews();
        issues = new ArrayList<>();
        for (WorkStudentIssue issue : allIssues) {
            // State 0 marks a wrong issue.
            if (!onlyWrong || issue.getState() == 0) issues.add(issue);
        }
        for (WorkStudentIssue issue : issues) {
            IExerciseView view = ExerciseResolver.getViewFromExercise(getContext(), issue.getExercise());
            view.setWorkStudentIssue(issue);
            // A null or unparsable answer leaves nothing marked, but the analysis is still shown.
            Answer answer = GsonResolver.gsonResolver(gson, Answer.class, issue.getAnswer());
            if (answer != null) {
                view.showAnswer(answer);
            }
            view.showWrongBookAnalyse();
            exerciseViews.add(view);
        }
        exercisePager.setExerciseViews(exerciseViews);
        // The grid redraws with the new subset.
        numberAdapter.notifyDataSetChanged();
    }

    private void releaseViews() {
        for (IExerciseView view : exerciseViews) {
            view.clear();
            view.unregisterEvent();
        }
        exerciseViews = new ArrayList<>();
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        super.onDestroyView();
    }

    private BaseAdapter numberAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return issues.size();
        }

        @Override
        public Object getItem(int position) {
            return issues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView number = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            number.setGravity(Gravity.CENTER);
            number.setPadding(0, 12, 0, 12);
            number.setTextColor(Color.WHITE);
            // The label is the position in allIssues plus one. In only-wrong mode, wrong issues 2
            // and 5 keep the labels 2 and 5.
            number.setText(String.valueOf(allIssues.indexOf(issues.get(position)) + 1));
            // State 0 (wrong) takes the red. Every other state takes the green.
            number.setBackgroundColor(issues.get(position).getState() == 0
                    ? Color.parseColor("#E53935") : Color.parseColor("#2EAF4A"));
            return number;
        }
    };
}
