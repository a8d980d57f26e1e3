/*
 * An activity with its subject, open state, classes, type and participant count. It is equal to
 * and hashed as any other instance with the same id.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 活动（读书会等）
 */
public class Party implements Serializable {

    private int id;
    private String subject;//活动主题
    private int isOpen;//0未开启 1进行中 2已过期
    private String classes;//参加的班级名称
    private long createtime;
    private PartyType partyType;
    private int studentNum;//参加人数

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getClasses() {
        return classes;
    }

    public long getCreatetime() {
        return createtime;
    }

    public PartyType getPartyType() {
        return partyType;
    }

    public int getStudentNum() {
        return studentNum;
    }

    /**
     * 同一活动可能来自推送、缓存和网络的不同实例，按id比较
     */
    @Override
    public boolean equals(Object o) {
        // All other fields may differ. An older copy with studentNum 3 still equals a newer one
        // with 5.
        return o instanceof Party && ((Party) o).id == id;
    }

    @Override
    public int hashCode() {
        // The id serves as the hash, which keeps it consistent with equals.
        return id;
    }
}
