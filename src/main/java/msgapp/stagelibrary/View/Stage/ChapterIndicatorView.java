/*
 * A white label in the top-left corner that shows the chapter and scene names of each stage step,
 * and leaves the bus when the stage is exited.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 舞台左上角的章节和场景名
 */
public class ChapterIndicatorView extends TextView {

    public ChapterIndicatorView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setPadding(16, 8, 16, 8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStep(Group.Step step) {
        // A null chapter becomes empty, so a step with only a scene gives text that starts with a
        // space (e.g. " Scene2"), and with both null the label is cleared.
        String text = step.getChapterName() == null ? "" : step.getChapterName();
        if (step.getSceneName() != null) text += " " + step.getSceneName();
        setText(text);
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        // Removes itself so later steps no longer touch this label.
        EventBus.getDefault().unregister(this);
    }
}
