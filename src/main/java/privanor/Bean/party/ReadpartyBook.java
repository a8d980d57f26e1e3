/*
 * A book a student reads in a reading party, with the current page, a progress figure, the last
 * update time and a state code.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 学生在读书会读的书
 */
public class ReadpartyBook implements Serializable {

    private ReadBook readBook;
    private int nowPageNum;
    private int progress;
    /**
     * Boxed Long, so unlike the int fields it can be null when no update time was set.
     */
    private Long updatetime;
    private int state;//0关闭 1在读 2读完

    public ReadBook getReadBook() {
        return readBook;
    }

    public int getNowPageNum() {
        return nowPageNum;
    }

    public int getProgress() {
        return progress;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public int getState() {
        return state;
    }
}
