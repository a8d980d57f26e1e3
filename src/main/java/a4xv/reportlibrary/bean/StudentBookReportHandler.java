/*
 * Read-only holder of a book report's id and its counts of finished learning modules and essays.
 * It has no setters and no constructor arguments.
 */
package a4xv.reportlibrary.bean;

/**
 * 课本作业报告 (tree layer 2)
 */
public class StudentBookReportHandler {
    private int bookId;
    private int allModelNum;
    private int allEssayNum;

    public int getbookId() {
        return bookId;
    }

    public int getAllModelNum() {
        return allModelNum;
    }

    public int getAllEssayNum() {
        return allEssayNum;
    }
}
