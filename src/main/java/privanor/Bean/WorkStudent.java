/*
 * One assignment of a student, with its total and completed day counts. equals and hashCode follow
 * the wrapped Work only.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 学生的一份作业。作业相同即相等
 */
public class WorkStudent implements Serializable {
    private Work work;
    private long createtime;
    private int alldaynum;//总天数
    private int completedaynum;//完成天数

    public Work getWork() {
        return work;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getAlldaynum() {
        return alldaynum;
    }

    public int getCompletedaynum() {
        return completedaynum;
    }

    @Override
    public boolean equals(Object obj) {
        // Calls equals on the other object's work, so that work must not be null. hashCode gives 0
        // for a null work.
        return obj instanceof WorkStudent && ((WorkStudent) obj).getWork().equals(work);
    }

    @Override
    public int hashCode() {
        return work == null ? 0 : work.hashCode();
    }
}
