/*
 * One day's entry of a student in a reading party: the book, how far it was read, and the text and
 * images of any feeling or xiu posted. Setters exist only for the party id, the day, the creation
 * time and the book. A caller can fill those four to build a new record, while every other field
 * is only read here.
 */
package privanor.Bean.party;

import java.io.Serializable;

/**
 * 读书会的一天记录：书签 小易秀 读后感 打卡
 */
public class ReadpartyRecord implements Serializable {

    private int id;
    private int partyid;
    private String day;
    /**
     * Boxed Long: getCreateTime can return null when nothing set it, while setCreateTime takes a
     * primitive long that is autoboxed on store.
     */
    private Long createTime;
    private ReadBook readBook;
    private int recordProgress;//0无 1书签 2小易秀 3读后感 4打卡
    private int bookProgress;//百分比
    private int bookReadpageNum;
    private int bookReadState;//2读完
    private String feel;
    private String feelTitle;
    /**
     * Kept as the raw JSON string, so a reader must parse it to get the separate image entries;
     * the same holds for xiuImgs.
     */
    private String feelImgs;//json数组
    private String xiu;
    private String xiuImgs;//json数组

    public int getId() {
        return id;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ReadBook getReadBook() {
        return readBook;
    }

    public void setReadBook(ReadBook readBook) {
        this.readBook = readBook;
    }

    public int getRecordProgress() {
        return recordProgress;
    }

    public int getBookProgress() {
        return bookProgress;
    }

    public int getBookReadpageNum() {
        return bookReadpageNum;
    }

    public int getBookReadState() {
        return bookReadState;
    }

    public String getFeel() {
        return feel;
    }

    public String getFeelTitle() {
        return feelTitle;
    }

    public String getFeelImgs() {
        return feelImgs;
    }

    public String getXiu() {
        return xiu;
    }

    public String getXiuImgs() {
        return xiuImgs;
    }
}
