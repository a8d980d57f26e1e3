/*
 * One party's entry in today's daka list, in flat form. The party's id, subject, classes, type
 * name and a school user's real name are copied into plain fields rather than held as a Party
 * object. The entry also keeps the day, pages read and two daka counts.
 */
package privanor.Bean.todaydaka;

/**
 * 今日打卡中的一条活动记录
 */
public class PartyRecordModel {

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getRecordProgress.
     */
    public int recordProgress;//0无 1书签 2小易秀 3读后感 4打卡
    private String day;
    private int bookReadpageNum;
    private int allDakaNum;
    private int myDakaNum;
    private int partyId;
    private String partySubject;
    private String partyClasses;
    private String partySchooluserUserRealname;
    private String partyTypeName;

    public int getRecordProgress() {
        return recordProgress;
    }

    public String getDay() {
        return day;
    }

    public int getBookReadpageNum() {
        return bookReadpageNum;
    }

    public int getAllDakaNum() {
        return allDakaNum;
    }

    public int getMyDakaNum() {
        return myDakaNum;
    }

    public int getPartyId() {
        return partyId;
    }

    public String getPartySubject() {
        return partySubject;
    }

    public String getPartyClasses() {
        return partyClasses;
    }

    public String getPartySchooluserUserRealname() {
        return partySchooluserUserRealname;
    }

    public String getPartyTypeName() {
        return partyTypeName;
    }
}
