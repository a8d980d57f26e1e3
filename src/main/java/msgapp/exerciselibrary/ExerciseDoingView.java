/*
 * Shows one day's exercises in an indicator, an account strip and an ExercisePager, all filled
 * from one JSON envelope. Answers are read back from the Exercise objects, not from the views.
 * setDataAndShow sets workId, dayId, the exercise list and startTime, so it must run before submit
 * or the getters mean anything. submitBeanOf folds a reading exercise's questions into a single
 * bean, and getAccuracy, getWorkSubmitBeans and submit all go through it. Submitting posts a
 * WorkEvent on the default EventBus with the host context as handler. clearResource releases each
 * exercise view.
 */
package msgapp.exerciselibrary;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.msi.exerciselibrary.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Util.ExerciseResolver;
import msgapp.exerciselibrary.Util.GsonResolver;
import msgapp.exerciselibrary.View.Other.ExerciseAccount;
import msgapp.exerciselibrary.View.Other.Indicator;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.WorkSubmitBean;
import privanor.Event.WorkEvent;
import privanor.Interface.IUIhandler;
import privanor.Util.view.Toastu;

/**
 * Shows one day's exercises page by page, keeps the answers (resuming saved ones) and, once all
 * are answered, hands the set on as a WorkEvent: SUBMIT_WORK in model 1 (doing a work day),
 * CORRECT_WORK in model 2 (redoing wrong answers). The host Activity is the IUIhandler.
 */
public class ExerciseDoingView extends LinearLayout {
    /**
     * Values for setModel. They are separate from IExerciseView.CORRECT, which is an answer state
     * used further down.
     */
    public static final int SUBMIT = 1;
    public static final int CORRECT = 2;
    /**
     * Only decides which WorkEvent type submit posts. Any value other than CORRECT submits the
     * work.
     */
    private int model = SUBMIT;
    private int workId;
    private int dayId;
    /**
     * Set at the end of setDataAndShow. getSpendTime subtracts it from the current clock.
     */
    private long startTime;
    /**
     * exercises and exerciseViews share the same index order. setDataAndShow replaces both.
     */
    private ArrayList<Exercise> exercises = new ArrayList<>();
    private ArrayList<IExerciseView> exerciseViews = new ArrayList<>();
    private Gson gson = new Gson();
    private Indicator indicator;
    private ExerciseAccount exerciseAccount;
    private ExercisePager exercisePager;

    public ExerciseDoingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with this view as root, so the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.exercise_doing_view, this);
        indicator = (Indicator) findViewById(R.id.exercise_doing_indicator);
        exerciseAccount = (ExerciseAccount) findViewById(R.id.exercise_doing_account);
        exercisePager = (ExercisePager) findViewById(R.id.exercise_doing_pager);
        TextView submitBtn = (TextView) findViewById(R.id.exercise_doing_submit);
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs beside ExercisePager's own listener, which posts the PositionEvent. The page index
        // is zero-based and the indicator is one-based: page 0 of 5 shows 1 of 5.
        exercisePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.show(position + 1, exercises.size());
            }
        });
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setDataAndShow(String json, int workId, int dayId) {
        // The empty saved list means every exercise starts unanswered.
        setDataAndShow(json, workId, dayId, new ArrayList<WorkSubmitBean>());
    }

    /**
     * saved: answers given earlier to this day; their exercises show those answers and stay closed.
     */
    public void setDataAndShow(String json, int workId, int dayId, ArrayList<WorkSubmitBean> saved) {
        this.workId = workId;
        this.dayId = dayId;
        // A parse failure gives an empty list, not null. The loop then runs zero times and the
        // indicator shows 0 of 0.
        exercises = ExerciseResolver.getExercises(json);
        exerciseViews = new ArrayList<>();
        for (Exercise exercise : exercises) {
            WorkSubmitBean bean = find(saved, exercise.getIdent());
            // The saved answer JSON is parsed here. A null or malformed answer gives null.
            Answer answer = bean == null ? null : GsonResolver.gsonResolver(gson, Answer.class, bean.getAnswer());
            // For a reading exercise, the saved answer carries one bean per question in
            // readAnswers. Each question gets its own bean, matched by ident, so submitBeanOf can
            // rebuild the parent bean later. Questions without a match stay unanswered.
            if (bean != null && !exercise.getChildExercises().isEmpty() && answer != null) {
                for (Exercise child : exercise.getChildExercises()) {
                    child.setWorkSubmitBean(find(answer.getReadAnswers(), child.getIdent()));
                }
            } else if (bean != null) {
                exercise.setWorkSubmitBean(bean);
                exercise.setState(bean.getState());
            }
            // The view is built after the beans are set, so it starts from an exercise that
            // already carries its saved state.
            IExerciseView view = ExerciseResolver.getViewFromExercise(getContext(), exercise);
            // showAnswer is called only for plain exercises with a parsed answer. In the shown
            // exercise views it also freezes the view.
            if (bean != null && exercise.getChildExercises().isEmpty() && answer != null) {
                view.showAnswer(answer);
            }
            exerciseViews.add(view);
        }
        exercisePager.setExerciseViews(exerciseViews);
        exerciseAccount.setExercises(exercises);
        // Matches pager page 0: 1 of n for a non-empty set, 0 of 0 for an empty one.
        indicator.show(exercises.isEmpty() ? 0 : 1, exercises.size());
        // The clock restarts on every call, including resumed days, so spend time covers only this
        // sitting.
        startTime = System.currentTimeMillis();
    }

    /**
     * Linear search by ident; the first match wins. A null list, a null ident or null entries
     * yield no match.
     */
    private static WorkSubmitBean find(ArrayList<WorkSubmitBean> beans, String ident) {
        if (beans == null || ident == null) return null;
        for (WorkSubmitBean bean : beans) {
            if (bean != null && ident.equals(bean.getIdent())) return bean;
        }
        return null;
    }

    /**
     * The answer to an exercise, null while unanswered. A reading exercise is answered when all its
     * questions are, and right when all of them are.
     */
    public static WorkSubmitBean submitBeanOf(Exercise exercise) {
        if (exercise.getChildExercises().isEmpty()) {
            return exercise.getWorkSubmitBean();
        }
        // A fresh bean is built on each call. Example: questions in states right, wrong, right
        // give state WRONG plus an Answer listing the three beans as JSON. A single unanswered
        // question makes the whole exercise unanswered.
        Answer answer = new Answer();
        byte state = IExerciseView.CORRECT;
        for (Exercise child : exercise.getChildExercises()) {
            WorkSubmitBean bean = child.getWorkSubmitBean();
            if (bean == null) return null;
            answer.getReadAnswers().add(bean);
            if (bean.getState() != IExerciseView.CORRECT) state = IExerciseView.WRONG;
        }
        return new WorkSubmitBean(exercise.getId(), exercise.getIdent(), state, new Gson().toJson(answer));
    }

    /**
     * Right answers in percent of all exercises of the set (0 for an empty set).
     */
    public int getAccuracy() {
        // Guards the division below against an empty set.
        if (exercises.isEmpty()) return 0;
        int right = 0;
        for (Exercise exercise : exercises) {
            WorkSubmitBean bean = submitBeanOf(exercise);
            if (bean != null && bean.getState() == IExerciseView.CORRECT) right++;
        }
        // Integer division rounds down: 2 right of 3 gives 200 / 3 = 66. Unanswered exercises
        // count as not right.
        return right * 100 / exercises.size();
    }

    /**
     * Milliseconds since the exercises were shown.
     */
    public long getSpendTime() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * The answers given so far, marked with this work day.
     */
    public ArrayList<WorkSubmitBean> getWorkSubmitBeans() {
        // Unanswered exercises are left out, so the list size is the number answered. submit
        // relies on this to count what is left.
        ArrayList<WorkSubmitBean> beans = new ArrayList<>();
        for (Exercise exercise : exercises) {
            WorkSubmitBean bean = submitBeanOf(exercise);
            if (bean != null) {
                bean.setWorkid(workId);
                bean.setDayid(dayId);
                beans.add(bean);
            }
        }
        return beans;
    }

    private void submit() {
        // The first unanswered exercise, in order, stops the submit. A toast gives the count left
        // and the pager jumps to that exercise. Example: 3 of 5 answered shows 2, and the pager
        // moves to the first gap.
        for (int i = 0; i < exercises.size(); i++) {
            if (submitBeanOf(exercises.get(i)) == null) {
                int left = exercises.size() - getWorkSubmitBeans().size();
                Toastu.show(getContext(), "还有" + left + "道题没有做完哦");
                exercisePager.setCurrentItem(i);
                return;
            }
        }
        // Every exercise is answered from here on.
        int type = model == CORRECT ? WorkEvent.CORRECT_WORK : WorkEvent.SUBMIT_WORK;
        // The context is cast to IUIhandler and, below, to Activity. The view therefore has to sit
        // in an Activity that implements IUIhandler, or a ClassCastException follows.
        WorkEvent workEvent = new WorkEvent(type, workId, dayId, getSpendTime(), getAccuracy(),
                getWorkSubmitBeans(), (IUIhandler) getContext());
        // loading runs before the event is posted.
        workEvent.loading((Activity) getContext());
        EventBus.getDefault().post(workEvent);
    }

    public void clearResource() {
        // Each view is cleared. Unregistering is skipped for views not registered on the bus.
        for (IExerciseView view : exerciseViews) {
            view.clear();
            if (EventBus.getDefault().isRegistered(view)) {
                view.unregisterEvent();
            }
        }
    }
}
