package privanor.Bean.sort;

/**
 * 列表排序方式
 */
public enum SortType {
    PARTY_TIME_DOWN,//活动记录按创建时间倒序
    READ_PARTY_BOOK_TIME_DOWN//读书会书籍按更新时间倒序
}
