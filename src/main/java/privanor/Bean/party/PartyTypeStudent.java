/*
 * Read-only totals for one student in one type of party; with no setter here, each stays 0 unless
 * filled from outside.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 学生在某类活动中的总计
 */
public class PartyTypeStudent implements Serializable {

    private int allRank;
    private int dakanum;
    private int booknum;

    public int getAllRank() {
        return allRank;
    }

    public int getDakanum() {
        return dakanum;
    }

    public int getBooknum() {
        return booknum;
    }
}
