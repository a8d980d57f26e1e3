/*
 * Priority 10 with POSTING makes it run synchronously, ahead of lower-priority step subscribers
 * such as AudioHandler, so they read an up-to-date isDub flag.
 */
package msgapp.stagelibrary.Handler;

import msgapp.stagelibrary.Bean.Group;
import msgapp.stagelibrary.Util.DubData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在其他订阅者之前标出每个step是否是舞台角色（所选或所看配音的角色）的台词
 */
public class RoleHandler {

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 10)
    public void onStep(Group.Step step) {
        String role = DubData.getStageRole();
        // A null role marks no step; the match is by name against the step's dialog role.
        step.setIfdub(role != null && role.equals(step.getDialogRoleName()));
    }
}
