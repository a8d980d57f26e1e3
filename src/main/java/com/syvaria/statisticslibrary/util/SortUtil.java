/*
 * In-place descending sorts for the class statistics lists, one method per list type. Each method
 * returns at once on a null list and leaves the order unchanged for a key it does not handle.
 * Collections.sort is stable, so ties keep their earlier order.
 */
package com.syvaria.statisticslibrary.util;

import com.syvaria.statisticslibrary.bean.StatisticsSortBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import privanor.Bean.ClassStudent;
import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;

/**
 * 班级统计列表排序。列表没有的排序方式不改变顺序
 */
public class SortUtil {

    /**
     * 学生作业：提交（完成天数多的在前）、最近（布置时间新的在前）
     */
    public static void workStudentSort(StatisticsSortBean sortBean, ArrayList<WorkStudent> workStudents) {
        if (workStudents == null) return;
        // For this list, STUDENT_WORK_COMMIT ranks by completed days, not submitted days, and
        // STUDENT_WORK_CORRECT is not handled.
        if (sortBean == StatisticsSortBean.STUDENT_WORK_COMMIT) {
            Collections.sort(workStudents, new Comparator<WorkStudent>() {
                @Override
                public int compare(WorkStudent lhs, WorkStudent rhs) {
                    // Swapped arguments give descending order, so completed days 3, 8, 5 become 8,
                    // 5, 3; every comparator in this class uses the same swap.
                    return Integer.compare(rhs.getCompletedaynum(), lhs.getCompletedaynum());
                }
            });
        } else if (sortBean == StatisticsSortBean.RECENT) {
            Collections.sort(workStudents, new Comparator<WorkStudent>() {
                @Override
                public int compare(WorkStudent lhs, WorkStudent rhs) {
                    return Long.compare(rhs.getCreatetime(), lhs.getCreatetime());
                }
            });
        }
    }

    /**
     * 老师作业：提交率、正确率高的在前，最近（创建时间新的在前）
     */
    public static void workTeacherSort(StatisticsSortBean sortBean, ArrayList<Work> works) {
        if (works == null) return;
        // For works, STUDENT_WORK_COMMIT sorts by submission rate and STUDENT_WORK_CORRECT by
        // correct rate, so correct rates 60, 90, 75 become 90, 75, 60.
        if (sortBean == StatisticsSortBean.STUDENT_WORK_COMMIT) {
            Collections.sort(works, new Comparator<Work>() {
                @Override
                public int compare(Work lhs, Work rhs) {
                    return Integer.compare(rhs.getSubmitrate(), lhs.getSubmitrate());
                }
            });
        } else if (sortBean == StatisticsSortBean.STUDENT_WORK_CORRECT) {
            Collections.sort(works, new Comparator<Work>() {
                @Override
                public int compare(Work lhs, Work rhs) {
                    return Integer.compare(rhs.getRightrate(), lhs.getRightrate());
                }
            });
        } else if (sortBean == StatisticsSortBean.RECENT) {
            Collections.sort(works, new Comparator<Work>() {
                @Override
                public int compare(Work lhs, Work rhs) {
                    // createtime is compared with its own compareTo rather than Long.compare; the
                    // newest still comes first, but a null createtime would throw.
                    return rhs.getCreatetime().compareTo(lhs.getCreatetime());
                }
            });
        }
    }

    /**
     * 班级学生：提交天数多的在前、错题订正数多的在前
     */
    public static void classStudentSort(StatisticsSortBean sortBean, ArrayList<ClassStudent> classStudents) {
        if (classStudents == null) return;
        // Both keys are read through getStudent; RECENT is not handled for students, so their
        // order stays as it was.
        if (sortBean == StatisticsSortBean.STUDENT_WORK_COMMIT) {
            Collections.sort(classStudents, new Comparator<ClassStudent>() {
                @Override
                public int compare(ClassStudent lhs, ClassStudent rhs) {
                    return Integer.compare(rhs.getStudent().getSubmitdaynum(), lhs.getStudent().getSubmitdaynum());
                }
            });
        } else if (sortBean == StatisticsSortBean.STUDENT_WORK_CORRECT) {
            Collections.sort(classStudents, new Comparator<ClassStudent>() {
                @Override
                public int compare(ClassStudent lhs, ClassStudent rhs) {
                    return Integer.compare(rhs.getStudent().getCorrectnum(), lhs.getStudent().getCorrectnum());
                }
            });
        }
    }

    /**
     * 学生活动：最近（活动创建时间新的在前）
     */
    public static void partyStudentSort(StatisticsSortBean sortBean, ArrayList<PartyStudent> partyStudents) {
        if (partyStudents == null) return;
        if (sortBean == StatisticsSortBean.RECENT) {
            Collections.sort(partyStudents, new Comparator<PartyStudent>() {
                @Override
                public int compare(PartyStudent lhs, PartyStudent rhs) {
                    // Student activities are ordered by their party's creation time, not by any
                    // field of the student record.
                    return Long.compare(rhs.getParty().getCreatetime(), lhs.getParty().getCreatetime());
                }
            });
        }
    }

    /**
     * 老师活动：最近（创建时间新的在前）
     */
    public static void partyTeacherSort(StatisticsSortBean sortBean, ArrayList<Party> parties) {
        if (parties == null) return;
        // Only RECENT applies to activities; the other two keys leave the list unchanged.
        if (sortBean == StatisticsSortBean.RECENT) {
            Collections.sort(parties, new Comparator<Party>() {
                @Override
                public int compare(Party lhs, Party rhs) {
                    return Long.compare(rhs.getCreatetime(), lhs.getCreatetime());
                }
            });
        }
    }
}
