/*
 * Keeps one image slot per ImagePosition value, each pinned to the bottom edge, and updates only
 * the slot named by a ROLE step. That step either hides the slot or loads a new picture sized from
 * this view's height and the step's size scale. Slots keep their image until a later step for the
 * same position replaces or hides it.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Bean.StageEvent;
import msgapp.stagelibrary.Enum.ImageAction;
import msgapp.stagelibrary.Enum.ImagePosition;
import msgapp.stagelibrary.Enum.ImageSize;
import msgapp.stagelibrary.Enum.ImageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 角色图：左、中、右三个位置，各放一个角色
 */
public class RoleView extends FrameLayout {
    /**
     * Indexed by ImagePosition ordinal; the constructor pairs slot i with gravity[i] from a
     * three-entry table.
     */
    private final SimpleDraweeView[] roles = new SimpleDraweeView[ImagePosition.values().length];

    public RoleView(Context context) {
        super(context);
        int[] gravity = {Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT};
        for (int i = 0; i < roles.length; i++) {
            roles[i] = new SimpleDraweeView(context);
            roles[i].setVisibility(INVISIBLE);
            addView(roles[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity[i]));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 5)
    public void onStep(Group.Step step) {
        if (step.getImageType() != ImageType.ROLE) return;
        // A step with no position goes to the CENTER slot.
        SimpleDraweeView role = roles[(step.getPosition() == null ? ImagePosition.CENTER : step.getPosition()).ordinal()];
        if (step.getAction() == ImageAction.HIDE) {
            role.setVisibility(INVISIBLE);
        } else if (step.getFlashPath() != null) {
            // The slot is square with side equal to height times scale: a 600 px tall view with a
            // scale of 0.5 gives 300×300. A step without a size uses MIDDLE's scale.
            int size = (int) (getHeight() * (step.getSize() == null ? ImageSize.MIDDLE : step.getSize()).getScale());
            LayoutParams lp = (LayoutParams) role.getLayoutParams();
            lp.width = size;
            lp.height = size;
            role.setLayoutParams(lp);
            role.setImageURI(Uri.parse(step.getFlashPath()));
            role.setVisibility(VISIBLE);
        }
    }

    @Subscribe
    public void onExitStage(StageEvent.ExitStage event) {
        EventBus.getDefault().unregister(this);
    }
}
