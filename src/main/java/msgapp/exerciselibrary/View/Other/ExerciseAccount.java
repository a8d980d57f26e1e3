/*
 * Shows counts of right, wrong and unanswered exercises for a list it is given, recounting when
 * the list is set and after each AnswerEvent. It subscribes to the default EventBus only while
 * attached to a window.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.ExerciseDoingView;
import msgapp.exerciselibrary.Interface.IExerciseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.WorkSubmitBean;

/**
 * Running count of the set: right, wrong and still to do.
 */
public class ExerciseAccount extends TextView {
    /**
     * Starts empty, so a refresh before setExercises shows all zeros.
     */
    private ArrayList<Exercise> exercises = new ArrayList<>();

    public ExerciseAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExercises(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when a subscriber registers twice, so the check guards repeated
        // attaches.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Counted after the event has been handled, when the exercise holds its new answer.
     */
    @Subscribe
    public void onEventMainThread(AnswerEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        int right = 0;
        int wrong = 0;
        for (Exercise exercise : exercises) {
            // A non-null submit bean counts as answered; a state equal to CORRECT counts as right,
            // and any other state as wrong.
            WorkSubmitBean bean = ExerciseDoingView.submitBeanOf(exercise);
            if (bean != null) {
                if (bean.getState() == IExerciseView.CORRECT) right++;
                else wrong++;
            }
        }
        // The rest are unanswered: 10 exercises with 3 right and 2 wrong leave 5.
        setText("对 " + right + "  错 " + wrong + "  未做 " + (exercises.size() - right - wrong));
    }
}
