/*
 * Collects Reward entries for one behaviour in the order they are added; both classes are
 * Serializable, so a whole result with its nested rewards can be put in an Intent or Bundle.
 */
package msgapp.sorcelibrary.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What one behaviour earned: one Reward per rule that fired. Sent to the server as JSON.
 */
public class Result implements Serializable {
    /**
     * Starts empty rather than null, so getRewards never returns null; adding to the returned list
     * changes this result.
     */
    private ArrayList<Reward> rewards = new ArrayList<>();

    public Result() {
    }

    public void addReward(Reward reward) {
        rewards.add(reward);
    }

    public ArrayList<Reward> getRewards() {
        return rewards;
    }

    public static class Reward implements Serializable {
        //奖励类型 积分 / 酷币
        private String rewardType;
        private int rewardNum;
        private String msg;

        public Reward() {
        }

        public String getRewardType() {
            return rewardType;
        }

        public void setRewardType(String rewardType) {
            this.rewardType = rewardType;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        /**
         * Takes a boxed Integer so that a null becomes 0 instead of throwing on unboxing.
         */
        public void setRewardNum(Integer rewardNum) {
            this.rewardNum = rewardNum == null ? 0 : rewardNum;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
