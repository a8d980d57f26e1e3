package msgapp.exerciselibrary.Interface;

import android.content.Context;
import android.widget.FrameLayout;

import msgapp.exerciselibrary.Bean.Option;

/**
 * Base view for one option of a choice exercise; none/right/wrong show its judged state.
 */
public abstract class IOptionView extends FrameLayout {
    protected Option option;

    public IOptionView(Context context, Option option) {
        super(context);
        this.option = option;
    }

    public abstract void none();

    public abstract void right();

    public abstract void wrong();

    public abstract void initView();

    public abstract void showOption();

    public abstract void showMyState();
}
