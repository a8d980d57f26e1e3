/*
 * Read-only holder of a course report: its id, its finished module and essay counts, and a right
 * rate on a 0 to 100 float scale. SubjectReportActivity truncates that rate to an int for display.
 */
package a4xv.reportlibrary.bean;

/**
 * 课程作业报告 (tree layer 3)
 */
public class StudentCourseReportHandler {
    private int courseId;
    private int allModelNum;
    private int allEssayNum;
    //正确率 0-100
    private float rightRate;

    public int getCourseId() {
        return courseId;
    }

    public int getAllModelNum() {
        return allModelNum;
    }

    public int getAllEssayNum() {
        return allEssayNum;
    }

    public float getRightRate() {
        return rightRate;
    }
}
