/*
 * The result for one question: the question id and ident, the right-or-wrong state, the answer
 * JSON, and the work and day it belongs to. Equality and hash use id, workid and dayid only, so
 * two beans that differ only in ident, state or answer match in sets and maps.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 一道题的作答结果。同一作业、同一天、同一题即相等
 */
public class WorkSubmitBean implements Serializable {
    private int id;//题目id
    private String ident;//题目标识
    private byte state;//0：错误 1：正确
    private String answer;//答案（json）
    private int workid;
    private int dayid;

    /**
     * workid and dayid start at 0. Set them before putting the bean into a hashed collection,
     * since changing them changes its hash.
     */
    public WorkSubmitBean(int id, String ident, byte state, String answer) {
        this.id = id;
        this.ident = ident;
        this.state = state;
        this.answer = answer;
    }

    public String getIdent() {
        return ident;
    }

    public byte getState() {
        return state;
    }

    public String getAnswer() {
        return answer;
    }

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public int getDayid() {
        return dayid;
    }

    public void setDayid(int dayid) {
        this.dayid = dayid;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WorkSubmitBean)) return false;
        WorkSubmitBean bean = (WorkSubmitBean) obj;
        return bean.id == id && bean.workid == workid && bean.dayid == dayid;
    }

    @Override
    public int hashCode() {
        // Combines the three ids with a multiplier of 31. For id 5, workid 2 and dayid 3:
        // (5*31+2)*31+3 = 4870.
        int result = id;
        result = 31 * result + workid;
        result = 31 * result + dayid;
        return result;
    }
}
