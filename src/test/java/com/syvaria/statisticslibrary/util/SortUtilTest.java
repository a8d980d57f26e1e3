/*
 * Tests each SortUtil list sort against small Gson-parsed lists, reading the ids back to check the
 * order. Keys sort in descending order. A key the list type does not carry leaves the current
 * order unchanged. The lists are sorted in place, so each call starts from the order the previous
 * call left.
 */
package com.syvaria.statisticslibrary.util;

import static com.syvaria.statisticslibrary.bean.StatisticsSortBean.RECENT;
import static com.syvaria.statisticslibrary.bean.StatisticsSortBean.STUDENT_WORK_COMMIT;
import static com.syvaria.statisticslibrary.bean.StatisticsSortBean.STUDENT_WORK_CORRECT;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.junit.Test;

import privanor.Bean.ClassStudent;
import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Bean.party.Party;
import privanor.Bean.party.PartyStudent;

/**
 * The class statistics lists sorted by each key; a key a list has no field for leaves it as it is.
 */
public class SortUtilTest {

    /**
     * Shared lenient parser; it accepts the unquoted keys used in these fixtures.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void classStudentsByCommitAndCorrect() {
        ArrayList<ClassStudent> students = GSON.fromJson("[{student:{id:1,submitdaynum:2,correctnum:9}},"
                + "{student:{id:2,submitdaynum:7,correctnum:1}},{student:{id:3,submitdaynum:5,correctnum:5}}]",
                new TypeToken<ArrayList<ClassStudent>>(){}.getType());
        // submitdaynum 2, 7, 5 for ids 1, 2, 3, so descending order gives 2 3 1.
        SortUtil.classStudentSort(STUDENT_WORK_COMMIT, students);
        assertEquals("231", studentIds(students));
        // correctnum 9, 5, 1 for ids 1, 3, 2, so descending order gives 1 3 2.
        SortUtil.classStudentSort(STUDENT_WORK_CORRECT, students);
        assertEquals("132", studentIds(students));
        // RECENT has no counterpart on a class student, so the 1 3 2 order from the previous sort
        // stays.
        SortUtil.classStudentSort(RECENT, students);
        assertEquals("132", studentIds(students));
    }

    @Test
    public void teacherWorksByCommitCorrectAndRecent() {
        ArrayList<Work> works = GSON.fromJson("[{id:1,submitrate:50,rightrate:90,createtime:3},"
                + "{id:2,submitrate:80,rightrate:70,createtime:1},{id:3,submitrate:20,rightrate:60,createtime:2}]",
                new TypeToken<ArrayList<Work>>(){}.getType());
        // submitrate 80, 50, 20 for ids 2, 1, 3.
        SortUtil.workTeacherSort(STUDENT_WORK_COMMIT, works);
        assertEquals("213", workIds(works));
        // rightrate 90, 70, 60 for ids 1, 2, 3.
        SortUtil.workTeacherSort(STUDENT_WORK_CORRECT, works);
        assertEquals("123", workIds(works));
        // createtime 3, 2, 1 for ids 1, 3, 2.
        SortUtil.workTeacherSort(RECENT, works);
        assertEquals("132", workIds(works));
    }

    @Test
    public void studentWorksAndPartiesByTheirKeys() {
        ArrayList<WorkStudent> workStudents = GSON.fromJson("[{work:{id:1},completedaynum:1,createtime:20},"
                + "{work:{id:2},completedaynum:3,createtime:10},{work:{id:3},completedaynum:2,createtime:30}]",
                new TypeToken<ArrayList<WorkStudent>>(){}.getType());
        // completedaynum 3, 2, 1 for works 2, 3, 1.
        SortUtil.workStudentSort(STUDENT_WORK_COMMIT, workStudents);
        StringBuilder ids = new StringBuilder();
        for (WorkStudent w : workStudents) ids.append(w.getWork().getId());
        assertEquals("231", ids.toString());
        // createtime 30, 20, 10 for works 3, 1, 2.
        SortUtil.workStudentSort(RECENT, workStudents);
        // Reuses the builder for the second read-out.
        ids.setLength(0);
        for (WorkStudent w : workStudents) ids.append(w.getWork().getId());
        assertEquals("312", ids.toString());

        ArrayList<PartyStudent> partyStudents = GSON.fromJson("[{party:{id:1,createtime:5}},{party:{id:2,createtime:9}}]",
                new TypeToken<ArrayList<PartyStudent>>(){}.getType());
        // The party's createtime of 9 beats 5, so party 2 comes first.
        SortUtil.partyStudentSort(RECENT, partyStudents);
        assertEquals(2, partyStudents.get(0).getParty().getId());

        ArrayList<Party> parties = GSON.fromJson("[{id:1,createtime:5},{id:2,createtime:9}]",
                new TypeToken<ArrayList<Party>>(){}.getType());
        // A teacher's party list has no commit key, so party 1 keeps its first place.
        SortUtil.partyTeacherSort(STUDENT_WORK_COMMIT, parties);
        assertEquals(1, parties.get(0).getId());
        SortUtil.partyTeacherSort(RECENT, parties);
        assertEquals(2, parties.get(0).getId());
    }

    private static String studentIds(ArrayList<ClassStudent> students) {
        StringBuilder ids = new StringBuilder();
        for (ClassStudent s : students) ids.append(s.getStudent().getId());
        return ids.toString();
    }

    private static String workIds(ArrayList<Work> works) {
        StringBuilder ids = new StringBuilder();
        for (Work w : works) ids.append(w.getId());
        return ids.toString();
    }
}
