/*
 * Extends PartyStudent, so it still carries the party and the join flag, and adds rank and count
 * figures that are only read here.
 */
package privanor.Bean.party;

/**
 * 读书会中的学生
 */
public class ReadpartyStudent extends PartyStudent {

    /**
     * Two separate ranks are kept, one for the week and one for the whole party, so one can change
     * without the other.
     */
    private int weekRank;
    private int partyRank;
    private int dakanum;//打卡次数
    private int booknum;//读书数
    private int invitenum;//邀请数
    private int zannum;//被赞数

    public int getWeekRank() {
        return weekRank;
    }

    public int getPartyRank() {
        return partyRank;
    }

    public int getDakanum() {
        return dakanum;
    }

    public int getBooknum() {
        return booknum;
    }

    public int getInvitenum() {
        return invitenum;
    }

    public int getZannum() {
        return zannum;
    }
}
