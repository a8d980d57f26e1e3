/*
 * Builds a sort exercise screen. It inflates the layout and picks a stem view by whether the stem
 * has a resource path. It then ties that stem's seat grid to the pool of parts, so each side can
 * call the other. The constructor order matters: initView must find the views and wire the seats
 * to the pool before showExercise fills them, and initListener runs between the two. Grading
 * happens inside the seat grid, which posts an AnswerEvent when every seat is filled; showAnswer
 * and freeze only change what is shown and stop input.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.msi.exerciselibrary.R;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Option.SortTextOptionListView;
import msgapp.exerciselibrary.View.Other.SeatSortGridView;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;
import msgapp.exerciselibrary.View.Stem.SortTextImgStemView;
import msgapp.exerciselibrary.View.Stem.SortTextStemView;

/**
 * Sort exercise: parts from the pool go into the stem's seats in order; the seats judge the order
 * once they are all filled. The stem is text, or text with a picture.
 */
public class SortExerciseView extends IExerciseView {
    private FrameLayout stemContainer;
    private SortTextOptionListView optionListView;
    private IStemView stemView;
    private SeatSortGridView seatSortGridView;

    public SortExerciseView(Context context, Exercise exercise) {
        super(context, exercise);
        LayoutInflater.from(context).inflate(R.layout.exercise_sort, this);
        initView();
        initListener();
        showExercise();
    }

    @Override
    protected void initView() {
        stemContainer = (FrameLayout) findViewById(R.id.exercise_stem_container);
        optionListView = (SortTextOptionListView) findViewById(R.id.exercise_sort_options);
        analysisBtn = (LinearLayout) findViewById(R.id.exercise_analysisBtn);
        wrongBookAnalyse = (WrongBookAnalyse) findViewById(R.id.wrong_book_analyse);
        // A null resource path means a text-only stem; otherwise the text-and-picture stem is
        // used. Each one exposes its own seat grid, which is kept for answers and freezing.
        if (exercise.getStem().getRespath() == null) {
            SortTextStemView textStemView = new SortTextStemView(getContext(), null);
            seatSortGridView = textStemView.getSeatGridView();
            stemView = textStemView;
        } else {
            SortTextImgStemView textImgStemView = new SortTextImgStemView(getContext(), null);
            seatSortGridView = textImgStemView.getSeatSortGridView();
            stemView = textImgStemView;
        }
        // Links both directions, so the pool can ask for a free seat and the seats can hand parts
        // back.
        seatSortGridView.setSortTextOptionListView(optionListView);
        stemContainer.addView(stemView);
    }

    @Override
    protected void showExercise() {
        stemView.setStem(exercise.getStem(), exercise.getOptions());
        optionListView.show(exercise.getOptions());
    }

    @Override
    public void freeze() {
        // Removing the seat listener stops taps from giving parts back, and the pool's freeze
        // stops new placements.
        seatSortGridView.setOnItemClickListener(null);
        optionListView.freeze();
    }

    @Override
    public void showWrongBookAnalyse() {
        wrongBookAnalyse.setVisibility(VISIBLE);
    }

    @Override
    public void showAnswer() {
        seatSortGridView.showAnswer();
        freeze();
    }

    @Override
    public void showAnswer(Answer answer) {
        seatSortGridView.showAnswer(answer);
        freeze();
    }

    @Override
    public void clear() {
    }
}
