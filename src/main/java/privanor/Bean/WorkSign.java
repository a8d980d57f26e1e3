/*
 * A sign-in record for one assignment day: the time, the date string, and the ids of the work and
 * the day it belongs to.
 */
package privanor.Bean;

import java.io.Serializable;

/**
 * 签到记录
 */
public class WorkSign implements Serializable {
    private Long createtime;
    private String createdate;//yyyy-MM-dd
    private int workid;
    private int dayid;

    /**
     * createtime is a Long and is returned as stored, so it can be null.
     */
    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public int getWorkid() {
        return workid;
    }

    public int getDayid() {
        return dayid;
    }
}
