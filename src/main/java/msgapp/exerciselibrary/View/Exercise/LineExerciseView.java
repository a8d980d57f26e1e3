/*
 * Matching view built on one LineTextStemView, which holds both sides. The options go to its seat
 * grid before the stem is set. Freezing and both answer displays delegate to the stem view.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.msi.exerciselibrary.R;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;
import msgapp.exerciselibrary.View.Stem.LineTextStemView;

/**
 * Matching exercise: the stem's line options are matched with the exercise's options.
 */
public class LineExerciseView extends IExerciseView {
    private LineTextStemView stemView;

    public LineExerciseView(Context context, Exercise exercise) {
        super(context, exercise);
        LayoutInflater.from(context).inflate(R.layout.exercise_line, this);
        initView();
        initListener();
        showExercise();
    }

    @Override
    protected void initView() {
        stemView = (LineTextStemView) findViewById(R.id.exercise_line_stem);
        analysisBtn = (LinearLayout) findViewById(R.id.exercise_analysisBtn);
        wrongBookAnalyse = (WrongBookAnalyse) findViewById(R.id.wrong_book_analyse);
    }

    @Override
    protected void showExercise() {
        // The seat grid gets its options before setStem, which keeps this order.
        stemView.getSeatGridView().setExeOptions(exercise.getOptions());
        stemView.setStem(exercise.getStem(), exercise.getOptions());
    }

    @Override
    public void freeze() {
        stemView.freze();
    }

    @Override
    public void showWrongBookAnalyse() {
        wrongBookAnalyse.setVisibility(VISIBLE);
    }

    @Override
    public void showAnswer() {
        // Shows the correct matches, then locks the view.
        stemView.showAnswer();
        freeze();
    }

    @Override
    public void showAnswer(Answer answer) {
        // Shows the student's matches, then locks the view.
        stemView.showAnswer(answer);
        freeze();
    }

    /**
     * Nothing here holds a player or subscription to release.
     */
    @Override
    public void clear() {
    }
}
