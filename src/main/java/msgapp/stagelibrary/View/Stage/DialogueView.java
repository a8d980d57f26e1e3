/*
 * A translucent caption strip that shows the speaking role's name and line for each step. Dubbed
 * lines are green and others white, and the strip hides when a step has no dialogue or asks for it
 * to be hidden.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Enum.ImageAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 舞台下方的对白：角色名和台词，所选角色的台词用绿色
 */
public class DialogueView extends TextView {

    public DialogueView(Context context) {
        super(context);
        // The 0x99 alpha on black makes the strip semi-transparent over the stage.
        setBackgroundColor(0x99000000);
        setPadding(16, 8, 16, 8);
        setVisibility(INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 4)
    public void onStep(Group.Step step) {
        // Any step without dialog text hides the caption, so the strip is visible only while a
        // line is on stage.
        if (step.getDialogText() == null || step.getDialogAction() == ImageAction.HIDE) {
            setVisibility(INVISIBLE);
            return;
        }
        setText(step.getDialogRoleName() + "：" + step.getDialogText());
        // isDub selects the green color; every other line is white.
        setTextColor(step.isDub() ? Color.parseColor("#66BB6A") : Color.WHITE);
        setVisibility(VISIBLE);
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        EventBus.getDefault().unregister(this);
    }
}
