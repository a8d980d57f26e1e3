/*
 * Turns each rule in the list into a reward carrying its type, amount and message. Each reward is
 * appended to a Result, shown in a dialog when the event asks for it, and always posted on the
 * default EventBus.
 */
package msgapp.sorcelibrary.Handler;

import java.util.ArrayList;

import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.Bean.Rule;

import org.greenrobot.eventbus.EventBus;

import privanor.Event.BehaviorEvent;

public class RuleExecutor {

    public Result execute(ArrayList<Rule> rules, BehaviorEvent event) {
        // A null result makes the overload create a fresh Result.
        return execute(rules, null, event);
    }

    public Result execute(ArrayList<Rule> rules, Result result, BehaviorEvent event) {
        if (result == null) {
            result = new Result();
        }
        for (Rule rule : rules) {
            handlerResult(rule, result, event);
        }
        return result;
    }

    private void handlerResult(Rule rule, Result result, BehaviorEvent event) {
        Result.Reward reward = new Result.Reward();
        reward.setRewardType(rule.getRewardtype());
        reward.setRewardNum(rule.getRewardnum());
        reward.setMsg(rule.getMsg());

        result.addReward(reward);
        // The dialog is optional, but the EventBus post below happens for every rule either way.
        if (event.isShow()) {
            UIHandler.showReword(reward);
        }
        EventBus.getDefault().post(reward);
    }
}
