/*
 * Builds one stem view, chosen from the stem's resource path, and one option view per option.
 * optionViews and the exercise's options share index order. Each pick is judged at once from
 * option state 1 and posted as an AnswerEvent. The frozen flag stops further picks once an answer
 * is shown. The constructor order matters: initView finds the fields before showExercise fills
 * them.
 */
package msgapp.exerciselibrary.View.Exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.msi.exerciselibrary.R;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Answer;
import msgapp.exerciselibrary.Bean.Exercise;
import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Bean.Stem;
import msgapp.exerciselibrary.Event.AnswerEvent;
import msgapp.exerciselibrary.Interface.IExerciseView;
import msgapp.exerciselibrary.Interface.IOptionView;
import msgapp.exerciselibrary.Interface.IStemView;
import msgapp.exerciselibrary.View.Option.ImgOptionView;
import msgapp.exerciselibrary.View.Option.TextOptionView;
import msgapp.exerciselibrary.View.Other.WrongBookAnalyse;
import msgapp.exerciselibrary.View.Stem.AudioStemView;
import msgapp.exerciselibrary.View.Stem.TextImgStemView;
import msgapp.exerciselibrary.View.Stem.TextStemView;

import org.greenrobot.eventbus.EventBus;

/**
 * Choice exercise, one or several right options. The stem is text, text with a picture or audio;
 * the options are text or pictures. Each pick is marked at once and posted as an AnswerEvent.
 */
public class ChoiceExerciseView extends IExerciseView {
    private FrameLayout stemContainer;
    private LinearLayout optionsLinear;
    private IStemView stemView;
    private ArrayList<IOptionView> optionViews = new ArrayList<>();
    /**
     * Set by freeze and reset by showExercise.
     */
    private boolean frozen;

    public ChoiceExerciseView(Context context, Exercise exercise) {
        super(context, exercise);
        LayoutInflater.from(context).inflate(R.layout.exercise_choice, this);
        initView();
        initListener();
        showExercise();
    }

    @Override
    protected void initView() {
        stemContainer = (FrameLayout) findViewById(R.id.exercise_stem_container);
        optionsLinear = (LinearLayout) findViewById(R.id.exercise_options);
        analysisBtn = (LinearLayout) findViewById(R.id.exercise_analysisBtn);
        wrongBookAnalyse = (WrongBookAnalyse) findViewById(R.id.wrong_book_analyse);
    }

    @Override
    protected void showExercise() {
        frozen = false;
        Stem stem = exercise.getStem();
        // The stem view is created once and reused by later showExercise calls. It stays the same
        // instance that clear releases.
        if (stemView == null) {
            stemView = stemViewOf(stem);
            stemContainer.addView(stemView);
        }
        stemView.setStem(stem, exercise.getOptions());
        // Old option views are dropped before rebuilding, which keeps optionViews aligned by index
        // with exercise.getOptions().
        optionsLinear.removeAllViews();
        optionViews.clear();
        for (final Option option : exercise.getOptions()) {
            // Resets the selection so that a rebuild starts with nothing picked.
            option.setSelect(false);
            // An option with a resource URL gets a picture view; any other gets a text view.
            final IOptionView optionView = option.getResUrl() != null
                    ? new ImgOptionView(getContext(), option) : new TextOptionView(getContext(), option);
            optionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(option, optionView);
                }
            });
            optionViews.add(optionView);
            optionsLinear.addView(optionView);
        }
    }

    private IStemView stemViewOf(Stem stem) {
        String res = stem.getRespath();
        if (res == null) {
            return new TextStemView(getContext(), null);
        }
        // The suffix check is case-sensitive. "x.mp3" gives audio, "x.png" gives text with a
        // picture, and no path gives text only.
        if (res.endsWith("wav") || res.endsWith("m4a") || res.endsWith("mp3")) {
            return new AudioStemView(getContext(), null);
        }
        return new TextImgStemView(getContext(), null);
    }

    private void pick(Option option, IOptionView optionView) {
        // Each option counts once. A second tap on the same option, or any tap after freeze, does
        // nothing. Different options can still be picked one after another.
        if (frozen || option.isSelect()) {
            return;
        }
        option.setSelect(true);
        // State 1 marks a right option.
        boolean right = option.getState() == 1;
        if (right) {
            optionView.right();
        } else {
            optionView.wrong();
        }
        EventBus.getDefault().post(new AnswerEvent(option, right, option.getContent()));
    }

    @Override
    public void freeze() {
        frozen = true;
    }

    @Override
    public void showWrongBookAnalyse() {
        wrongBookAnalyse.setVisibility(VISIBLE);
    }

    /**
     * Marks the right options.
     */
    @Override
    public void showAnswer() {
        for (int i = 0; i < optionViews.size(); i++) {
            // Relies on optionViews and the options sharing index order.
            if (exercise.getOptions().get(i).getState() == 1) {
                optionViews.get(i).right();
            }
        }
        freeze();
    }

    /**
     * Marks the options a student picked, right or wrong.
     */
    @Override
    public void showAnswer(Answer answer) {
        for (int i = 0; i < optionViews.size(); i++) {
            // Matching is by content text, so two options with the same content are both marked.
            if (answer.getChoiceAnswer().contains(exercise.getOptions().get(i).getContent())) {
                optionViews.get(i).showMyState();
            }
        }
        freeze();
    }

    @Override
    public void clear() {
        // Only an audio stem holds a player and a bus registration. Other stems need no release.
        if (stemView instanceof AudioStemView) {
            ((AudioStemView) stemView).release();
            EventBus.getDefault().unregister(stemView);
        }
    }
}
