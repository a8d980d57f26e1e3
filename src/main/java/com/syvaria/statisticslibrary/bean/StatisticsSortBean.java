/*
 * Three sort keys for class statistics lists; each list's sort method decides which keys it
 * handles.
 */
package com.syvaria.statisticslibrary.bean;

/**
 * 班级统计列表的排序方式（都是多的、新的在前）
 */
public enum StatisticsSortBean {
    STUDENT_WORK_COMMIT,    //按作业提交：学生提交天数、作业完成天数、作业提交率
    STUDENT_WORK_CORRECT,   //按作业订正/正确：学生错题订正数、作业正确率
    RECENT                  //按创建时间：作业、活动
}
