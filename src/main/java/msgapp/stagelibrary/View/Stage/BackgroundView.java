/*
 * A full-stage image that swaps its picture whenever a step of BACKGROUND image type with a flash
 * path arrives on the event bus.
 */
package msgapp.stagelibrary.View.Stage;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Enum.ImageType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 舞台背景图
 */
public class BackgroundView extends SimpleDraweeView {

    public BackgroundView(Context context) {
        super(context);
    }

    /**
     * Priority 11 is the highest among the stage views, so for one step the backdrop changes
     * before the role, scene and dialogue layers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 11)
    public void onStep(Group.Step step) {
        // Steps of another type, or without a path, leave the current backdrop in place; this
        // layer has no hide case.
        if (step.getImageType() == ImageType.BACKGROUND && step.getFlashPath() != null) {
            setImageURI(Uri.parse(step.getFlashPath()));
        }
    }
}
