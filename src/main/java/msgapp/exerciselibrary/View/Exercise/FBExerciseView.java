/*
 * Fill-in-the-blank view that wires an FBTextImgStemView stem to an FBTextOptionGridView word
 * pool. The pool receives the stem's seat grid, so it places words into the stem's seats, and gets
 * the number of seats from the stem's panenum. Freezing locks the stem and removes the pool's
 * click listener, so nothing can change after an answer is shown.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.msi.exerciselibrary.R;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.View.Option.FBTextOptionGridView;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;
import msgapp.exerciselibrary.View.Stem.FBTextImgStemView;

/**
 * Fill-in-the-blank exercise: words from the pool go into the stem's seats; the seats judge the
 * whole once they are all filled.
 */
public class FBExerciseView extends IExerciseView {
    private FBTextImgStemView stemView;
    private FBTextOptionGridView optionGridView;

    public FBExerciseView(Context context, Exercise exercise) {
        super(context, exercise);
        LayoutInflater.from(context).inflate(R.layout.exercise_fb, this);
        // initView has to find both child views before showExercise uses them.
        initView();
        initListener();
        showExercise();
    }

    @Override
    protected void initView() {
        stemView = (FBTextImgStemView) findViewById(R.id.exercise_fb_stem);
        optionGridView = (FBTextOptionGridView) findViewById(R.id.exercise_fb_options);
        analysisBtn = (LinearLayout) findViewById(R.id.exercise_analysisBtn);
        wrongBookAnalyse = (WrongBookAnalyse) findViewById(R.id.wrong_book_analyse);
    }

    @Override
    protected void showExercise() {
        stemView.setStem(exercise.getStem(), exercise.getOptions());
        // The pool is handed the seat grid of the stem set on the line above.
        optionGridView.show(exercise.getOptions(), stemView.getSeatFBGridView(), exercise.getStem().getPanenum());
    }

    @Override
    public void freeze() {
        stemView.freze();
        // With a null listener, words in the pool no longer respond to taps.
        optionGridView.setOnItemClickListener(null);
    }

    @Override
    public void showWrongBookAnalyse() {
        wrongBookAnalyse.setVisibility(VISIBLE);
    }

    @Override
    public void showAnswer() {
        // Shows the correct filling, then locks the view.
        stemView.showAnswer();
        freeze();
    }

    @Override
    public void showAnswer(Answer answer) {
        // Shows the student's filling, then locks the view.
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
