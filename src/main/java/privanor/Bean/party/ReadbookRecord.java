/*
 * One reading session, stored as a start page, an end page and a creation time, all read-only.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 一次读书记录（起止页）
 */
public class ReadbookRecord implements Serializable {

    private int start;
    private int end;
    private long createtime;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public long getCreatetime() {
        return createtime;
    }
}
