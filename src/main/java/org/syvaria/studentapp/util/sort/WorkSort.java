/*
 * Sorts a list of WorkDayStudent in place using one of three orderings, chosen by the int
 * constants. Any other type leaves the list as it was.
 */
package org.syvaria.studentapp.util.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import privanor.Bean.WorkDayStudent;

public class WorkSort {

    public static final int ACCURACY = 1;
    public static final int SPEND_TIME = 2;
    public static final int ACCURACY_SPENDTIME = 3;

    public static void workDayStudentSort(int type, ArrayList<WorkDayStudent> workDayStudents) {
        if (workDayStudents == null) return;
        if (type == ACCURACY) {
            Collections.sort(workDayStudents, new Comparator<WorkDayStudent>() {
                @Override
                public int compare(WorkDayStudent lhs, WorkDayStudent rhs) {
                    // Comparing rhs against lhs puts the highest accuracy first.
                    return rhs.getAccuracy().compareTo(lhs.getAccuracy());
                }
            });
        } else if (type == SPEND_TIME) {
            Collections.sort(workDayStudents, new Comparator<WorkDayStudent>() {
                @Override
                public int compare(WorkDayStudent lhs, WorkDayStudent rhs) {
                    // Ascending order, so the shortest spend time comes first.
                    return lhs.getSpendtime().compareTo(rhs.getSpendtime());
                }
            });
        } else if (type == ACCURACY_SPENDTIME) {
            Collections.sort(workDayStudents, new Comparator<WorkDayStudent>() {
                @Override
                public int compare(WorkDayStudent lhs, WorkDayStudent rhs) {
                    // Two accuracies count as equal when they are the same reference, which
                    // includes both being null, or when equals holds; spend time then decides in
                    // ascending order. Example: pairs (90,50), (90,30), (80,10) sort to (90,30),
                    // (90,50), (80,10).
                    if (lhs.getAccuracy() == rhs.getAccuracy()
                            || (lhs.getAccuracy() != null && lhs.getAccuracy().equals(rhs.getAccuracy()))) {//同等级按照做题时间排序
                        return lhs.getSpendtime().compareTo(rhs.getSpendtime());
                    } else {//按照准确率排序
                        return rhs.getAccuracy().compareTo(lhs.getAccuracy());
                    }
                }
            });
        }
    }
}
