/*
 * Pairs a party with a join flag for the student; neither value has a setter here.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 学生参加的活动，按活动类型有不同子类
 */
public class PartyStudent implements Serializable {

    private Party party;
    private int isJoin;//0未加入 1已加入

    public Party getParty() {
        return party;
    }

    public int getIsJoin() {
        return isJoin;
    }
}
