/*
 * Holds one book's descriptive data, its source tag and its list of reading records, and turns
 * missing values into defaults when they are read. The author, publisher and publish-time getters
 * return the placeholder "暂无" when the value is null or empty, and the page count reads 0 when
 * unset. getIsbn prefers the 10-character number over the 13-character one. Start and end pages
 * come from the last reading record, and isChooseInfoEmpty relies on the placeholder getters to
 * tell whether all the optional details are missing.
 */
package privanor.Bean.party;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 电子书类
 */
public class ReadBook implements Serializable {

    /**
     * Source tags meant for fromWhere; nothing in this class checks that fromWhere holds one of
     * them.
     */
    public final static String FROM_DOUBAN = "douban";
    public final static String FROM_USER = "user";

    private int id;
    private String author;
    private String authorIntro;
    private String cover;
    private String publishHouse;
    private String publishTime;
    private String title;
    private String isbn10;
    private String isbn13;
    private Integer pageNum;//书籍页数
    private String summary;
    private String fromWhere;

    //读书记录
    private ArrayList<ReadbookRecord> bookRecords;

    private long createtime;//书籍创建时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getAuthor() {
        // Null and empty both map to the placeholder, which isChooseInfoEmpty compares against, so
        // an author stored as "暂无" reads the same as a missing one.
        return author != null && author.length() != 0 && !author.equals("") ? author : "暂无";
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsbn10() {
        return isbn10;
    }

    public void setIsbn10(String isbn10) {
        this.isbn10 = isbn10;
    }

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(String isbn13) {
        this.isbn13 = isbn13;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getPageNum() {
        // An unset page count reads as 0 rather than null, so callers can unbox the result
        // directly.
        return pageNum == null ? 0 : pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public String getPublishTime() {
        return publishTime != null && publishTime.length() != 0 && !publishTime.equals("") ? publishTime : "暂无";
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishHouse() {
        return publishHouse != null && publishHouse.length() != 0 && !publishHouse.equals("") ? publishHouse : "暂无";
    }

    public void setPublishHouse(String publishHouse) {
        this.publishHouse = publishHouse;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public ArrayList<ReadbookRecord> getBookRecords() {
        return bookRecords;
    }

    public void setBookRecords(ArrayList<ReadbookRecord> bookRecords) {
        this.bookRecords = bookRecords;
    }

    //获得一个书籍号（优先10）
    public String getIsbn() {
        // Only null falls through to the next choice, so an empty isbn10 still wins over a set
        // isbn13.
        return (isbn10 != null) ? isbn10 : ((isbn13 != null) ? isbn13 : "暂无");
    }

    /**
     * Only the length is checked: 10 or 13 characters pass, and the characters themselves are not
     * validated.
     */
    public static boolean checkIsbn(String isbn) {
        return isbn.length() == 10 || isbn.length() == 13;
    }

    /**
     * Routes by length into isbn10 or isbn13; any other length is dropped and both fields keep
     * their old values.
     */
    public void setIsbn(String isbn) {
        if (isbn.length() == 10) {
            isbn10 = isbn;
        } else if (isbn.length() == 13) {
            isbn13 = isbn;
        }
    }

    /**
     * Start and end pages come from the most recent record only, and both read 0 when there are no
     * records.
     */
    public int getStartPage() {
        ReadbookRecord record = getLastBookRecord();
        return record != null ? record.getStart() : 0;
    }

    public int getEndPage() {
        ReadbookRecord record = getLastBookRecord();
        return record != null ? record.getEnd() : 0;
    }

    /**
     * The list's last element counts as the latest record; a null or empty list gives null.
     */
    private ReadbookRecord getLastBookRecord() {
        return bookRecords != null && bookRecords.size() > 0 ? bookRecords.get(bookRecords.size() - 1) : null;
    }

    /**
     * True only when the author, publish time, publisher and ISBN all fall back to "暂无"; title,
     * cover and summary are not considered.
     */
    public boolean isChooseInfoEmpty() {
        return getAuthor().equals("暂无")
                && getPublishTime().equals("暂无")
                && getPublishHouse().equals("暂无")
                && getIsbn().equals("暂无");
    }

}
