package msgapp.exerciselibrary.Interface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import msgapp.exerciselibrary.Bean.Option;
import msgapp.exerciselibrary.Bean.Stem;

/**
 * Base view for the stem (question part) of an exercise.
 */
public abstract class IStemView extends FrameLayout {
    protected Stem stem;
    private ArrayList<Option> options;

    public IStemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the stem; the options go along for stems whose seats judge them.
     */
    public void setStem(Stem stem, ArrayList<Option> options) {
        this.stem = stem;
        this.options = options;
        showStem();
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public abstract void initView();

    protected abstract void showStem();
}
