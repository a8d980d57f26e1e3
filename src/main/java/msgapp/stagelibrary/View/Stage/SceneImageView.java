/*
 * The image layer for SCENE steps: it shows the step's picture, hides on a HIDE action, and leaves
 * the bus when the stage exits.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Enum.ImageAction;
import msgapp.stagelibrary.Enum.ImageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场景图，在背景之上、角色之下
 */
public class SceneImageView extends SimpleDraweeView {

    public SceneImageView(Context context) {
        super(context);
    }

    /**
     * Priority 4 sits below RoleView's 5, so for one step the role slot updates before this layer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 4)
    public void onStep(Group.Step step) {
        if (step.getImageType() != ImageType.SCENE) return;
        if (step.getAction() == ImageAction.HIDE) {
            setVisibility(INVISIBLE);
        } else if (step.getFlashPath() != null) {
            setImageURI(Uri.parse(step.getFlashPath()));
            setVisibility(VISIBLE);
        }
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        EventBus.getDefault().unregister(this);
    }
}
